/*
 * Pairs a reset token with the new password; both are required.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordReset(
    val token: String,
    val password: String
)
