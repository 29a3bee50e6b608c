/*
 * JSON model holding only a nullable channel id, read through Moshi.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel(
    val id: Int?
)
