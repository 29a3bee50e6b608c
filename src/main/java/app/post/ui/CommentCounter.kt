/*
 * Reads nbComments from the post, giving 0 when the post is null.
 */
package app.post.ui

import com.talrania.content.post.model.Post

internal object CommentCounter : (Post?) -> Int? {
	override operator fun invoke(post: Post?): Int? = post?.nbComments ?: 0
}
