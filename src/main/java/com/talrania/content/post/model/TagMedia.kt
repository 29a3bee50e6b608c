package com.talrania.content.post.model

import com.talrania.persona.model.Persona

/**
 * media is a Persona here, so Persona must be Parcelable.
 */
interface TagMedia<T : Persona?> : Media<T>
