/*
 * Holds one ad color scheme read from JSON: an id, start and end date strings, and tab and
 * background color strings, all optional.
 */
package com.talrania.ads.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsColorsModel(
    val id: Int? = null,
    @Json(name = "start_date") val startDate: String? = null,
    @Json(name = "end_date") val endDate: String? = null,
    @Json(name = "tab_color") val tabColor: String? = null,
    @Json(name = "background_color") val bgColor: String? = null
)
