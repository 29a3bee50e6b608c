/*
 * A comment to send: optional text, parent and publishing Persona, with a required media list and
 * spoil flag.
 */
package com.talrania.content.post.model

import com.talrania.persona.model.Persona
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentComment(
    val content: String? = null,
    val parent: Parent? = null,
    @Json(name = "published_by") val publishedBy: Persona? = null,
    val medias: List<Media<*>>,
    val spoil: Boolean
)
