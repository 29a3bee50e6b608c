/*
 * Base for user feed fragments: loading reads the userId argument and passes it to the view
 * model's loadUser.
 */
package app.userfeed

import android.view.View
import app.post.ui.BasePostFragment

sealed class UserFeedFragment<LVM : UserFeedViewModel> : BasePostFragment<LVM>() {
    private var loaded = false

    abstract override fun clearViewCache()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun startLoad() {
        arguments?.apply {
            // A missing userId reads as 0; with no arguments at all nothing is loaded.
            getInt("userId").let {
                viewModel.loadUser(it)
            }
        }
    }

    override val isLoadMoreEnabled get() = loaded
}
