/*
 * Shows recent photos as photo rows from a view model shared through the parent fragment, and
 * opens the gallery whenever that view model emits a photo batch. The batch's media list goes into
 * ImageListCache, and the value that store returns is passed to startMixGallery together with the
 * batch index and a leading 0.
 */
package com.talrania.mixtop.mix

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.content.post.model.PhotoMedia
import app.imagedetail.ImageListCache
import app.ixvorio.startMixGallery
import app.list.BaseListFragment
import logging.Logger2
import app.mixlist.BaseListFragment as MixListFragment
import app.profile.ImagePostChecker
import app.profile.PhotoMediaItem
import recent.PhotoBatch
import recent.RecentPhotosViewModel

class LastPhotosListFragment :
    MixListFragment<PhotoMedia, RecentPhotosViewModel>() {

    /**
     * A null value from the batch LiveData starts nothing.
     */
    private fun onPhotoBatchChanged(item: PhotoBatch?) {
        if (item != null) {
            startMixGallery(0, item.getIndex(), ImageListCache.store(item.getMedias()), null)
        }
    }

    override fun createAdapter(): BaseListFragment<PhotoMedia, RecentPhotosViewModel>.DefaultAdapter {
        return object : BaseListFragment<PhotoMedia, RecentPhotosViewModel>.DefaultAdapter() {

            override fun getLayoutRes(viewType: Int): Int {
                return R.layout.item_profile_photo
            }

            override fun getProgressLayoutId(): Int = R.layout.item_profile_photo_progress

            override fun createItem(item: PhotoMedia, index: Int): Any {
                // Logs once for every row built, with its position and its item.
                Logger2.log("==> createItemViewModel PhotoViewModel index=$index item=$item")
                // viewModel must implement ImagePostChecker, or this cast throws on the first row.
                return PhotoMediaItem(item, index, viewModel as ImagePostChecker)
            }

        }
    }

    override fun createViewModel(): RecentPhotosViewModel {
        val parent = requireParentFragment()
        return ViewModelProviders.of(parent).get<RecentPhotosViewModel>(RecentPhotosViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getBatchLiveData().observe(this, Observer { this.onPhotoBatchChanged(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
