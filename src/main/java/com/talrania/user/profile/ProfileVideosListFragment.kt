/*
 * Shows a user's videos from a view model of type UserVideosFragment shared with the parent
 * fragment, and renders each one as a MediaItemViewModel with separate layouts for the video row
 * and the progress row. Unlike the channel list it observes no LiveData, and child views are
 * cached by id until onDestroyView.
 */
package com.talrania.user.profile

import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.content.post.model.ViewableMedia
import logging.Logger2
import app.profile.MediaActionListener
import app.profile.MediaItemViewModel
import app.profile.UserVideosFragment
import app.profile.ViewModelListFragment

/**
 * Profile list fragment which shows videos of a user.
 */
class ProfileVideosListFragment : ViewModelListFragment<ViewableMedia<*>, UserVideosFragment>() {
    private val listViewCache = mutableMapOf<Int, View>()

    override fun createAdapter() = VideosListAdapter()

    override fun createViewModel() =
        ViewModelProviders.of(requireParentFragment()).get(UserVideosFragment::class.java)

    override fun getCachedView(id: Int): View? =
        listViewCache.getOrElse(id) {
            view?.findViewById<View>(id)?.also { listViewCache[id] = it }
        }

    override fun clearViews() = listViewCache.clear()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    inner class VideosListAdapter : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int) = R.layout.item_profile_video

        override fun getProgressLayoutId() = R.layout.item_profile_video_progress

        override fun createItemContent(
            item: ViewableMedia<*>,
            index: Int
        ): MediaItemViewModel {
            Logger2.log("=====> createItemViewModel VideoViewModel item=${item.id} index=$index")
            // Each item is logged with its id and index before it is built; the cast throws
            // ClassCastException if the view model does not implement MediaActionListener.
            return MediaItemViewModel(
                requireContext(), item, index,
                viewModel as MediaActionListener
            )
        }
    }
}
