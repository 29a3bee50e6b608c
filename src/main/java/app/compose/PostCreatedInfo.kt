/*
 * Bundles a created post with its repost, edit and from-share flags.
 */
package app.compose

import com.talrania.content.post.model.Post

data class PostCreatedInfo(
    val post: Post,
    val repost: Boolean,
    val edit: Boolean,
    val fromShare: Boolean
)
