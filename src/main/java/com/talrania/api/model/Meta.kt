/*
 * Paging metadata read from JSON, where missing keys give hasMore false, remaining 0 and a null
 * lastUpDate.
 */
package com.talrania.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
  @Json(name = "has_more") val hasMore: Boolean = false,
  @Json(name = "scroll_direction_count") val remaining: Int = 0,
  @Json(name = "last_up_date") val lastUpDate: String? = null,
)
