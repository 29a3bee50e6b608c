package com.talrania.content.post.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * JSON keys are the bare resolution numbers "180" to "1080". Every quality is optional and stays
 * null when absent.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Paths(
        @Json(name = "180") val quality180p: String? = null,
        @Json(name = "360") val quality360p: String? = null,
        @Json(name = "480") val quality480p: String? = null,
        @Json(name = "720") val quality720p: String? = null,
        @Json(name = "1080") val quality1080p: String? = null
) : Parcelable
