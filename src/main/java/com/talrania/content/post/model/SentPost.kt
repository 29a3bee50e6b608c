/*
 * A post to send, using the JSON keys created_by, published_by and profile_destination. medias,
 * spoil, createdBy, publishedBy and destination have no defaults, so callers must supply them.
 */
package com.talrania.content.post.model

import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentPost(
    val id: Int? = null,
    val content: String? = null,
    val medias: List<Media<*>>,
    val spoil: Boolean,
    @Json(name = "created_by") val createdBy: User?,
    @Json(name = "published_by") val publishedBy: Persona?,
    @Json(name = "profile_destination") val destination: Persona?,
    val parent: Post? = null
)
