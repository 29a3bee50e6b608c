/*
 * Shows a user's photos as square tiles from a UserPhotosViewModel shared with the parent
 * fragment. Each tile is a PhotoMediaItem given the photo, its index and the view model as an
 * ImagePostChecker. Child views are cached by id until onDestroyView.
 */
package com.talrania.user.profile

import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.content.post.model.PhotoMedia
import logging.Logger2
import app.profile.ImagePostChecker
import app.profile.PhotoMediaItem
import app.profile.UserPhotosViewModel
import app.profile.ViewModelListFragment

/**
 * Profile list fragment which shows photos of a user.
 */
class ProfilePhotosListFragment : ViewModelListFragment<PhotoMedia, UserPhotosViewModel>() {
    private val listViewCache = mutableMapOf<Int, View>()

    override fun createAdapter() = object : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int) = R.layout.item_profile_square_photo

        override fun getProgressLayoutId() = R.layout.item_profile_square_photo_progress

        override fun createItemContent(
            item: PhotoMedia,
            index: Int
        ): PhotoMediaItem {
            Logger2.log("=====> createItemViewModel PhotoViewModel item=${item.id} index=$index")
            // The cast assumes the view model implements ImagePostChecker; if it does not, the
            // first tile creation throws ClassCastException.
            return PhotoMediaItem(item, index, viewModel as ImagePostChecker)
        }
    }

    override fun createViewModel() =
        ViewModelProviders.of(requireParentFragment()).get(UserPhotosViewModel::class.java)

    /**
     * Only views that are found get stored, so a missing id is looked up again on the next call.
     */
    override fun getCachedView(id: Int): View? =
        listViewCache.getOrElse(id) {
            view?.findViewById<View>(id)?.also { listViewCache[id] = it }
        }

    override fun clearViews() = listViewCache.clear()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
