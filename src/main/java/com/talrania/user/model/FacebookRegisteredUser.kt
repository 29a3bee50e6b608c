/*
 * Holds the token, refresh token and user a Facebook login returns, with every field nullable.
 */
package com.talrania.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacebookRegisteredUser(val token: String?,
                                  @Json(name = "refresh_token") val refreshToken: String?,
                                  val user: FacebookUser?)
