/*
 * Hosts the new, hot and friends feed tabs in a ViewPager and routes events between the
 * activity-scoped SharedFeedViewModel, the compose and profile models, and the per-tab feed
 * models. onCreate wires all observers and stores the shared model, which onCreateView later binds
 * into the layout. Tab models come from FeedViewModelProvider scoped to this fragment, the same
 * scope the tab fragments reach through requireParentFragment, so reloads issued here hit the
 * models the tabs display.
 */
package feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.attrs.ViewIds
import app.compose.ComposeViewModel
import app.compose.PostCreatedInfo
import app.core.TagManager
import app.databinding.FeedsFragmentBinding
import app.dialog.BaseFragment
import app.network.NetworkUtils
import app.profile.UserProfileViewModel
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.content.post.model.Post

class FeedFragment : BaseFragment() {

    companion object {
        /**
         * The order matches pager positions 0, 1 and 2, and each name is a key
         * FeedViewModelProvider maps to its own model.
         */
        private val feedTypes = arrayOf("new", "hot", "friends")
    }

    private val viewsById = HashMap<Int, View?>()

    private lateinit var viewModel: SharedFeedViewModel

    private val viewModelProvider = FeedViewModelProvider(this)

    /**
     * Both click handlers forward the post as a post action with addPicture false; only the long
     * click sets repost true.
     */
    private fun onPostClicked(post: Post) {
        viewModel.setPostAction(post, false, false)
    }

    private fun onPostLongClicked(post: Post) {
        viewModel.setPostAction(post, false, true)
    }

    /**
     * A "user" selection reloads only the friends tab; any other value reloads all three.
     */
    private fun onUserFeedSelected(type: String) {
        if (type == "user") {
            viewModelProvider.getViewModel("friends").reload2()
        } else {
            refreshAllTabs()
        }
    }

    private fun onFriendsRefresh(event: Unit) {
        viewModelProvider.getViewModel("friends").reload2()
    }

    /**
     * The post is inserted directly into the new tab, while hot and friends are reloaded rather
     * than edited in place.
     */
    private fun onPostAdded(post: Post?) {
        if (post != null) {
            viewModelProvider.getViewModel("new").addNewPost(post, true)
            viewModelProvider.getViewModel("hot").reload2()
            viewModelProvider.getViewModel("friends").reload2()
        }
    }

    /**
     * Publishes a post action with no post, whose addPicture flag carries the loading state; null
     * counts as false.
     */
    private fun onLoadingChanged(value: Boolean?) {
        viewModel.setPostAction(null, value == true, false)
    }

    /**
     * Jumps the pager back to position 0, the new tab.
     */
    private fun onScrollToTop(event: Unit) {
        (findViewCached(ViewIds.viewPager) as ViewPager).currentItem = 0
    }

    /**
     * Edits replace the post in every tab's model. New posts and reposts go to the shared model,
     * and only non-reposts ask it to scroll to the top.
     */
    private fun onPostsChanged(event: PostCreatedInfo?) {
        if (event != null) {
            if (event.edit) {
                for (type in feedTypes) {
                    viewModelProvider.getViewModel(type).replacePost(event.post)
                }

            } else {
                viewModel.addPost(event.post, !event.repost)
            }
        }
    }

    private fun refreshAllTabs() {
        for (type in feedTypes) {
            viewModelProvider.getViewModel(type).reload2()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewModelProviders.of(requireActivity()).get(SharedFeedViewModel::class.java).apply {
            postLive.observe(this@FeedFragment, this@FeedFragment::onPostAdded)
            loadingLive.observe(this@FeedFragment, this@FeedFragment::onLoadingChanged)
            addedPostLive.observe(this@FeedFragment, this@FeedFragment::onScrollToTop)
            // Each feed name change is reported as a screen view, together with the activity's
            // class name.
            feedNameLive.observe(this@FeedFragment, object : Observer<String?>{
                override fun onChanged(value: String?) {
                    value?.let {
                        TagManager.newDataLayer().trackScreen(requireActivity(), it, requireActivity().localClassName)
                    }
                }
            })
            // Starts the shared model unless already started, which sets up native ads and ad colors
            // before it is stored.
            if (!isInitialized()) onStart()
            // Must be stored before onCreateView passes it to setViewModel; reading the lateinit
            // field earlier throws.
            viewModel = this
        }

        ViewModelProviders.of(requireActivity()).get(ComposeViewModel::class.java).getSentEvent().observe(this,
            this::onPostsChanged
        )

        // FeedViewModelProvider caches each model, so these observers and later reload calls use
        // the same instances.
        feedTypes.forEach {
            viewModelProvider.getViewModel(it).let { model ->
                model.editPosts.observe(this, this::onPostClicked)
                model.viewPosts.observe(this, this::onPostLongClicked)
                model.captionSelections.observe(this, this::onUserFeedSelected)
            }
        }


        // A block event reloads only the friends tab.
        ViewModelProviders.of(requireActivity()).get(UserProfileViewModel::class.java).blockEvent.observe(this, Observer {
            onFriendsRefresh(it)
        })

        // When there is no connection at creation, an indefinite snackbar on the activity's
        // content view shows the no-network label.
        if (context?.let { !NetworkUtils.isNetworkConnected(it) } == true) {
            activity?.findViewById<View>(android.R.id.content)?.let {
                showIndefiniteSnackbar(it, R.string.emptyView_noNetwork_label)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FeedsFragmentBinding.inflate(inflater)?.run {
            lifecycleOwner = this@FeedFragment
            // Positions 0 and 1 are new and hot, and any other position is friends; getCount keeps
            // positions to 0..2.
            viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int) = when(position) {
                    0 -> NewFeedFragment()
                    1 -> HotFeedFragment()
                    else -> FriendsFeedFragment()
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return getString(when(position) {
                        0 -> R.string.feed_tab_new
                        1 -> R.string.feed_tab_hot
                        else -> R.string.feed_tab_friends
                    })
                }

                override fun getCount() = 3
            }
            setViewModel(this@FeedFragment.viewModel)
            root
        }
    }

    override fun clearViewCache() {
        viewsById.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen name feed_new on each resume; tab switches report their own names
        // through feedNameLive.
        TagManager.newDataLayer().trackScreen(requireActivity(), "feed_new", requireActivity().localClassName)
    }

    /**
     * Caches lookups by id until onDestroyView clears the cache. getOrPut treats a stored null as
     * absent, so an id that found no view is searched again on the next call.
     */
    fun findViewCached(viewId: Int): View? {
        return viewsById.getOrPut(viewId) { view?.findViewById(viewId) }
    }
}
