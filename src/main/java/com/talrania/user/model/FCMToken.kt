/*
 * Carries a token and lang, with system defaulting to "android".
 */
package com.talrania.user.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FCMToken(
    val token: String,
    val lang: String,
    val system: String = "android",
)
