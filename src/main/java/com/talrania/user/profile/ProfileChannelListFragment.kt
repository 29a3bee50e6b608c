/*
 * Shows channel videos in a list driven by a ChannelViewModel shared with the parent fragment, and
 * opens the user gallery whenever that view model publishes a non-null video page. Each row is a
 * MediaItemViewModel built by ChannelListAdapter that reports actions back to the same view model.
 * Child views looked up by id are cached until the view is destroyed.
 */
package com.talrania.user.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.content.post.model.ViewableMedia
import app.gallery.UserGalleryIntents
import app.imagedetail.ImageListCache
import app.profile.ChannelViewModel
import app.profile.MediaActionListener
import app.profile.MediaItemViewModel
import app.profile.ViewModelListFragment

/**
 * Profile list fragment which shows channel videos.
 */
class ProfileChannelListFragment : ViewModelListFragment<ViewableMedia<*>, ChannelViewModel>() {
    private val listViewCache = mutableMapOf<Int, View>()

    override fun createAdapter() = ChannelListAdapter()

    /**
     * Scoped to the parent fragment, so every sibling list under that parent gets the same
     * instance; requireParentFragment throws if this fragment has no parent.
     */
    override fun createViewModel() =
        ViewModelProviders.of(requireParentFragment()).get(ChannelViewModel::class.java)

    /**
     * A miss falls back to findViewById on the current view, and only non-null results are stored,
     * so an id that was absent, or a lookup made before the view exists, is tried again on the
     * next call.
     */
    override fun getCachedView(id: Int): View? =
        listViewCache.getOrElse(id) {
            view?.findViewById<View>(id)?.also { listViewCache[id] = it }
        }

    override fun clearViews() = listViewCache.clear()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page's medias go through ImageListCache.store, and its return value is passed to the
        // gallery intent along with the position, start and total.
        viewModel.videoLiveData.observe(
            this
        ) { page ->
            if (page != null) {
                UserGalleryIntents.run { startUserGalleryActivity(
                    "channel",
                    page.position, page.start,
                    ImageListCache.store(page.medias),
                    page.total
                ) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    inner class ChannelListAdapter :
        DefaultAdapter() {
        override fun getLayoutRes(viewType: Int) = R.layout.item_profile_video

        override fun getProgressLayoutId() = R.layout.item_profile_video_progress

        override fun createItemContent(
            item: ViewableMedia<*>,
            index: Int
        ) = MediaItemViewModel(
            requireContext(), item, index,
            viewModel as MediaActionListener
        )
    }
}
