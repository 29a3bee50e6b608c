/*
 * Base for the three feed tabs: it reloads its feed when the activity-scoped SharedFeedViewModel
 * reports a matching feed type, or when the home page model reports a "feed" event. It also asks
 * the shared model for a refresh when the tab is visible and its post list is empty. All tabs and
 * the parent FeedFragment take SharedFeedViewModel from the activity, so they see the same events.
 * onCreate sets feedsViewModel before anything reads it in onEmptyPosts or onStart.
 */
package feed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.network.NetworkUtils
import app.post.ui.BasePostFragment
import com.talrania.R
import com.talrania.content.post.model.Post
import com.talrania.home.HomeViewModel

sealed class BaseFeedFragment : BasePostFragment<BaseFeedViewModel>() {

    private val viewsById = HashMap<Int, View?>()

    abstract override fun clearViewCache()

    private fun onFeedEventChanged(event: String?) {
        if (event == "feed") {
            loadFeedIfVisible()
        }
    }

    /**
     * Does nothing offline. A visible tab scrolls to the top (unless autoReload is on) and reloads
     * right away, while a hidden tab only calls reload2 on its view model.
     */
    private fun loadFeedIfVisible() {
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            if (userVisibleHint) {
                if (!viewModel.autoReload) {
                    scrollToTop()
                }
                reloadData()
            } else {
                viewModel.reload2()
            }
        }
    }

    /**
     * Every tab receives every feed type, so only the tab whose feedType equals the value reacts;
     * for example "hot" reaches all three tabs but reloads only the hot one.
     */
    private fun onFeedTypeChanged(type: String?) {
        if (type == viewModel.feedType) {
            loadFeedIfVisible()
        }
    }

    private lateinit var feedsViewModel: SharedFeedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feedsViewModel = ViewModelProviders.of(requireActivity()).get(SharedFeedViewModel::class.java).apply {
            feedTypeLive.observe(this@BaseFeedFragment, this@BaseFeedFragment::onFeedTypeChanged)
        }
        viewModel.innerData.observe(this, this::onEmptyPosts)
        activity?.let { activity ->
            val pageViewModel = ViewModelProviders.of(activity).get(HomeViewModel::class.java)
            pageViewModel?.pageEvent?.observe(this, this::onFeedEventChanged)
        }
        // Loads only on first creation, not when the fragment is recreated from saved state.
        if (savedInstanceState == null) {
            loadFeedIfVisible()
        }
    }

    private fun onEmptyPosts(posts: List<Post>?) {
        // A null value or a non-empty list does nothing; only an empty list on the visible tab
        // fires a refresh.
        if (posts != null && posts.isEmpty() && userVisibleHint) {
            feedsViewModel.refreshFeed()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun onStart() {
        super.onStart()

        // Skips the refresh while retryState is set, so a pending retry is not doubled by a
        // refresh on start.
        if (!viewModel.retryState.get() && viewModel.innerData.isEmpty() && userVisibleHint) {
            feedsViewModel.refreshFeed()
        }
    }


    override fun createAdapter() = object : PostAdapter() {

        // Admob and Smart native ad view types get their own layouts; every other type uses the
        // adapter's default.
        override fun getLayoutRes(viewType: Int) = when (viewType) {
            R.id.native_ad_admob_view_type -> R.layout.item_admob_post
            R.id.native_ad_smart_view_type -> R.layout.item_smart_post
            else -> super.getLayoutRes(viewType)
        }
    }
}
