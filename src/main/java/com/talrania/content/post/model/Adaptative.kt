/*
 * Holds a post's two optional stream locations, read from JSON by Moshi and passable between
 * Android components as a Parcelable.
 */
package com.talrania.content.post.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Adaptative(
    @Json(name = "m3u8")
    val m3u8: String? = null,
    @Json(name = "manifest")
    val manifest: String? = null
) : Parcelable
