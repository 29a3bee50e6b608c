/*
 * Maps a feed type name to its view model class and caches the instance obtained from
 * ViewModelProviders scoped to the given FeedFragment.
 */
package feed

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProviders
import kotlin.reflect.KClass

class FeedViewModelProvider(private val fragment: FeedFragment) {

    private val viewModelCache = ArrayMap<KClass<out BaseFeedViewModel>, BaseFeedViewModel>(3)

    fun getViewModel(feedType: String): BaseFeedViewModel {
        // Any name other than "new" or "hot" falls back to the friends model; for example, "user"
        // yields FriendsFeedViewModel.
        val modelClass = when(feedType) {
            "new" -> NewFeedViewModel::class
            "hot" -> HotFeedViewModel::class
            else -> FriendsFeedViewModel::class
        }
        return viewModelCache.getOrPut(modelClass) {
            ViewModelProviders.of(fragment).get(modelClass.java)
        }
    }
}
