/*
 * Decides which post menu actions are visible from the permission flags collected by the mapper
 * chain, the view model's ownership and friendship state, and the current link media. Each entry
 * in the result maps a menu id to a MenuInfo built from one boolean; a null flag counts as false
 * wherever it is compared with true.
 */
package app.post.ui

import android.util.SparseArray
import app.binding.MenuInfo
import app.ext.sparseArrayOf
import com.talrania.R
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Post
import logging.Logger2 as Logger

internal class PostActionsMapper(
		private val canBan: Boolean?,
		private val isGamemaster: Boolean?,
		private val viewModel: PostViewModel,
		private val canBeBanned: Boolean?,
		private val isMe: Boolean?,
		private val post: Post,
		private val isInChannel: Boolean?
) : (LinkMedia?) -> SparseArray<MenuInfo> {

	override operator fun invoke(media: LinkMedia?): SparseArray<MenuInfo> {
		// Writes every input flag to the log on each call, before any visibility is decided.
		Logger.log("====> canBan=$canBan"
				+ " isGamemaster=" + isGamemaster
				+ "  isConnectedUserIsOwner=" + viewModel.isDestinationOwner
				+ " isFromOwner=" + viewModel.isOwner
				+ " canBeBanned=" + canBeBanned
				+ " isMe=" + isMe
				+ " isFromGameMasterOrOwner=" + viewModel.isMasterOfPost
				+ " item.createdBy?.role=" + post.createdBy?.role
				+ " profile_destination?.currentUserRole=" + post.destination?.currentUserRole
				+ " item.content=" + post.content  + ' ')
		// Delete uses precedence: isMe or destination owner, or canBan together with not owner.
		// Ban needs canBan and canBeBanned true, isMe not true, not master, not gamemaster, not
		// owner. With media present, exactly one of add or remove channel shows; with null media,
		// neither.
		return sparseArrayOf(
				R.id.modify to MenuInfo(isMe == true),
				R.id.delete to MenuInfo(
						isMe == true
								|| viewModel.isDestinationOwner
								|| canBan == true && !viewModel.isOwner
				),
				R.id.report to MenuInfo(isMe != true),
				R.id.ban to MenuInfo(
						(canBan == true
								&& (canBeBanned == true)
								&& isMe != true
								&& !viewModel.isMasterOfPost
								&& isGamemaster!=true

								&& !viewModel.isOwner
								)
				),
				R.id.block to MenuInfo(isMe != true && !viewModel.isFriend),
				R.id.add_channel to MenuInfo((media != null) && isInChannel != true),
				R.id.remove_channel to MenuInfo((media != null) && isInChannel == true)

		)

	}
}
