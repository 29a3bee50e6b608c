/*
 * Model for a JSON object whose "refresh_token" string becomes token.
 */
package com.talrania.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshToken(
      @Json(name = "refresh_token")
      val token:String
)
