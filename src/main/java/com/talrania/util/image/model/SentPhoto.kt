/*
 * A JSON payload for a sent photo: its content plus an optional publisher read from
 * "published_by".
 */
package com.talrania.util.image.model

import com.talrania.persona.model.Persona
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentPhoto(val content: String, @Json(name = "published_by") val publisher: Persona? = null)
