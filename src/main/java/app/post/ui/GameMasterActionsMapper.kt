/*
 * Takes the value forwarded from viewModel.canBan as canBeBanned, then switches over
 * viewModel.videoInChannel, so each in-channel value builds a fresh ChannelActionsMapper carrying
 * canBan, isGamemaster, canBeBanned, isMe and the post.
 */
package app.post.ui

import android.util.SparseArray
import androidx.lifecycle.LiveData
import app.binding.MenuInfo
import app.livedata.switchMap
import com.talrania.content.post.model.Post

internal class GameMasterActionsMapper(
		private val viewModel: PostViewModel,
		private val canBan: Boolean?,
		private val isGamemaster: Boolean?,
		private val isMe: Boolean?,
		private val post: Post
) : (Boolean?) -> LiveData<SparseArray<MenuInfo>> {
	override operator fun invoke(canBeBanned: Boolean?): LiveData<SparseArray<MenuInfo>> = viewModel.videoInChannel.switchMap(
			ChannelActionsMapper(
					viewModel,
					canBan,
					isGamemaster,
					canBeBanned,
					isMe,
					post
			)
	)
}
