/*
 * Returns the post itself when dbPost is null; otherwise it calls merge(dbPost) on post.copy() and
 * returns that.
 */
package app.post.ui

import com.talrania.content.post.model.DbPost
import com.talrania.content.post.model.Post

internal class PostMerger(
		private val post: Post
) : (DbPost?) -> Post  {
	override operator fun invoke(dbPost: DbPost?): Post = if (dbPost == null) post else post.copy()
			.let { it.merge(dbPost); it }
}
