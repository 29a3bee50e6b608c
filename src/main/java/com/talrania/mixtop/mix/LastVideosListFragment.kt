/*
 * Lists recent videos inside a parent fragment and starts an activity when the view model emits a
 * VideoBatch. The RecentVideosViewModel is taken from the parent's scope. Each ViewableMedia row
 * becomes a MediaItemViewModel holding that view model. An observed batch is turned into an intent
 * carrying its index and its stored media list.
 */
package com.talrania.mixtop.mix

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.imagedetail.ImageListCache
import app.ixvorio.createIntent
import app.mixlist.BaseListFragment
import app.profile.MediaItemViewModel
import com.talrania.R
import com.talrania.content.post.model.ViewableMedia
import recent.RecentVideosViewModel
import recent.VideoBatch

class LastVideosListFragment : BaseListFragment<ViewableMedia<*>, RecentVideosViewModel>() {

    override fun createAdapter(): DefaultAdapter = VideoItemAdapter()

    override fun createViewModel(): RecentVideosViewModel {
        val parentFragment = requireParentFragment()
        return ViewModelProviders.of(parentFragment).get(RecentVideosViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered against the fragment's lifecycle rather than its view's, so the observer
        // stays registered across view recreation until the fragment is destroyed.
        viewModel.getBatchLiveData().observe(this, Observer { handleVideoClick(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleVideoClick(video: VideoBatch?) {
        // A detached fragment has no activity, so the batch is dropped before the null check.
        val act = activity ?: return
        if (video == null) {
            return
        }

        // The media list is passed to ImageListCache.store, and the result of that call is what
        // goes into the intent, beside the batch's index.
        act.startActivity(requireContext().createIntent(
                1,
                video.getIndex(),
                ImageListCache.store(video.getMedias()),
                null
        ))
    }

    private inner class VideoItemAdapter : DefaultAdapter() {

        @LayoutRes
        private val progressLayout = R.layout.item_profile_video_progress

        override fun getProgressLayoutId(): Int = progressLayout

        override fun getLayoutRes(type: Int): Int = R.layout.item_profile_video

        override fun createItemContent(item: ViewableMedia<*>, position: Int): Any = MediaItemViewModel(
                requireContext(),
                item,
                position,
                viewModel
        )

    }
}
