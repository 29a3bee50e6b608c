package com.talrania.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation that marks image modification types.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ModifiedImageType {

}
