package com.talrania.user.model

import com.squareup.moshi.JsonClass

/**
 * Answer of users/check-email: whether an account already uses the mail.
 */
@JsonClass(generateAdapter = true)
data class MailExistence(
    val exists: Boolean
)
