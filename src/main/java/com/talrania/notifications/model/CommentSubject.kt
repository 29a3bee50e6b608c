/*
 * Notification subject wrapping one comment under the JSON key "element".
 */
package com.talrania.notifications.model

import com.talrania.content.post.model.Comment
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentSubject(
    override val element: Comment
) : NotificationSubject<Comment>
