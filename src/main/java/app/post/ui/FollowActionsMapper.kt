/*
 * First stage of the menu-action chain: it takes canBan, then switches over
 * viewModel.editableLive, handing each value to an OwnerActionsMapper that keeps collecting flags
 * toward the final menu.
 */
package app.post.ui

import android.util.SparseArray
import androidx.lifecycle.LiveData
import app.binding.MenuInfo
import app.livedata.switchMap
import com.talrania.content.post.model.Post

internal class FollowActionsMapper(
		private val viewModel: PostViewModel,
		private val isMe: Boolean?,
		private val post: Post
) : (Boolean?) -> LiveData<SparseArray<MenuInfo>> {
	override operator fun invoke(canBan: Boolean?): LiveData<SparseArray<MenuInfo>> = viewModel.editableLive.switchMap(
			OwnerActionsMapper(
					viewModel,
					canBan,
					isMe,
					post
			)
	)
}
