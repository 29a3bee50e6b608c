/*
 * Wraps one nullable email address for JSON exchange through Moshi.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Email(
    val email: String?,
)
