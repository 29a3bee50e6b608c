/*
 * Last stage of the action chain: given the in-channel flag, it maps viewModel.linkMedia through a
 * PostActionsMapper built with every flag gathered by the earlier stages, so the menu is rebuilt
 * whenever the link media changes.
 */
package app.post.ui

import android.util.SparseArray
import androidx.lifecycle.LiveData
import app.binding.MenuInfo
import app.livedata.map
import com.talrania.content.post.model.Post

internal class ChannelActionsMapper(
		private val viewModel: PostViewModel,
		private val canBan: Boolean?,
		private val isGamemaster: Boolean?,
		private val canBeBanned: Boolean?,
		private val isMe: Boolean?,
		private val post: Post
) : (Boolean?) -> LiveData<SparseArray<MenuInfo>> {
	override operator fun invoke(isInChannel: Boolean?): LiveData<SparseArray<MenuInfo>> =
		viewModel.linkMedia.map(PostActionsMapper(canBan,isGamemaster,viewModel,canBeBanned,isMe,post,isInChannel))
}
