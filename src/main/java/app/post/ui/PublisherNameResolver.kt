/*
 * Resolves the publisher name shown for a post: info's name, or a fixed private-group label when
 * the publisher is a private Group and the current user's role is null or not following.
 */
package app.post.ui

import com.talrania.R
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Group
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.isFollowing

internal class PublisherNameResolver(
		private val post: Post,
		private val viewModel: PostViewModel
) : Function1<PersonaInfo?, String?> {
	override operator fun invoke(info: PersonaInfo?): String? {
		val group = post.publishedBy.takeIf { it is Group }?.let { it as Group }
		if (group?.`private` == true) {
			val currentUserRole = post.publishedBy?.currentUserRole
			// A null role is treated the same as not following.
			if (currentUserRole == null || !currentUserRole.isFollowing()) {
				return viewModel.appContext.resources
						.getString(R.string.userProfil_groups_privateGroup_generalLabel)
			}
		}
		return info?.name
	}
}
