/*
 * Lists recent pro videos as video rows, using a view model held by the parent fragment. When that
 * view model emits a video batch, the fragment stores the batch's media in ImageListCache and
 * starts the activity that createIntent builds from 2, the batch index and the value store
 * returned.
 */
package com.talrania.mixtop.mix

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.content.post.model.ViewableMedia
import app.imagedetail.ImageListCache
import app.ixvorio.createIntent
import app.list.BaseListFragment
import app.mixlist.BaseListFragment as MixListFragment
import app.profile.MediaActionListener
import app.profile.MediaItemViewModel
import recent.RecentProVideosViewModel
import recent.VideoBatch

class LastProVideosListFragment : MixListFragment<ViewableMedia<*>, RecentProVideosViewModel>() {

    private fun onVideoBatchChanged(item: VideoBatch?) {
        if (item != null) {
            // With no host activity the safe call skips its arguments too, so neither createIntent
            // nor ImageListCache.store runs for a detached fragment.
            val activity = activity
            activity?.startActivity(requireContext().createIntent(2, item.getIndex(), ImageListCache.store(item.getMedias()), null))
        }
    }

    override fun createAdapter(): BaseListFragment<ViewableMedia<*>, RecentProVideosViewModel>.DefaultAdapter {
        return ProVideoItemFactory()
    }

    override fun createViewModel(): RecentProVideosViewModel {
        val parent = requireParentFragment()
        // No key is given, so the parent's store keeps one RecentProVideosViewModel shared by
        // every caller that asks it for this class.
        return ViewModelProviders.of(parent).get(RecentProVideosViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getBatchLiveData().observe(this, Observer { this.onVideoBatchChanged(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal inner class ProVideoItemFactory : BaseListFragment<ViewableMedia<*>, RecentProVideosViewModel>.DefaultAdapter() {

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_profile_video
        }

        override fun getProgressLayoutId(): Int = R.layout.item_profile_video_progress

        override fun createItem(item: ViewableMedia<*>, index: Int): Any {
            val api = requireContext()
            // The cast throws unless the view model implements MediaActionListener.
            val listener = viewModel as MediaActionListener
            return MediaItemViewModel(api, item, index, listener)
        }

    }

}
