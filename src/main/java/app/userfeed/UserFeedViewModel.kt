/*
 * Post-list view model base whose feed is selected by a user id.
 */
package app.userfeed

import android.app.Application
import app.post.ui.PostListViewModel

sealed class UserFeedViewModel(app: Application) : PostListViewModel(app) {
    abstract fun loadUser(userId: Int)
}
