package com.talrania.util.json;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets Moshi see the qualifier and pick the role adapter.
 */
@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface RoleAsString {
}
