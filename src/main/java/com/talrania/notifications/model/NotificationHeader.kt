/*
 * Holds a title and a body for Moshi, both of which may be null.
 */
package com.talrania.notifications.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationHeader(
    val title: String?,
    val body: String?
)
