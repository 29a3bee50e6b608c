/*
 * Second stage of the chain: the value coming from editableLive arrives here as isGamemaster, then
 * viewModel.canBan is switched over and its value reaches GameMasterActionsMapper as canBeBanned,
 * while the constructor's canBan passes through unchanged.
 */
package app.post.ui

import android.util.SparseArray
import androidx.lifecycle.LiveData
import app.binding.MenuInfo
import app.livedata.switchMap
import com.talrania.content.post.model.Post

internal class OwnerActionsMapper(
		private val viewModel: PostViewModel,
		private val canBan: Boolean?,
		private val isMe: Boolean?,
		private val post: Post
) : (Boolean?) -> LiveData<SparseArray<MenuInfo>> {
	override operator fun invoke(isGamemaster: Boolean?): LiveData<SparseArray<MenuInfo>> = viewModel.canBan.switchMap(
			GameMasterActionsMapper(
					viewModel,
					canBan,
					isGamemaster,
					isMe,
					post
			)
	)
}
