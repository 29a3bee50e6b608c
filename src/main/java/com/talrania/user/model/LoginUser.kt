package com.talrania.user.model

import com.squareup.moshi.JsonClass

/**
 * Body of POST auth.
 */
@JsonClass(generateAdapter = true)
data class LoginUser(
    val email: String?,
    val password: String?,
)
