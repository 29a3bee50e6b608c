package com.talrania.content.post.model;

import com.talrania.persona.model.Persona;

/**
 * getMedia returns a Persona here, so Persona must be Parcelable.
 */
public interface TagMedia<T extends Persona> extends Media<T> {
}
