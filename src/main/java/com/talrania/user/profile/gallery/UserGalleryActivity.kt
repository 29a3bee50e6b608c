package com.talrania.user.profile.gallery

import androidx.lifecycle.ViewModelProviders
import com.talrania.content.post.model.ViewableMedia
import extras.intentExtra
import gallery.BaseGalleryActivity
import app.imagedetail.ImageListCache
import gallerymodels.BaseGalleryViewModel
import gallerymodels.ChannelViewModel
import gallerymodels.UserPhotosViewModel
import gallerymodels.UserVideosViewModel
import logging.logd

class UserGalleryActivity : BaseGalleryActivity<BaseGalleryViewModel<*>>() {

    private val type: String by intentExtra("type")

    /**
     * The key keeps separate instances per key. Any type other than "photos" or "videos",
     * including a missing one, gets ChannelViewModel.
     */
    override fun createViewModel(key: String): BaseGalleryViewModel<out ViewableMedia<*>> =
        ViewModelProviders.of(this).get(
            key,
            when (type) {
                "photos" -> UserPhotosViewModel::class.java
                "videos" -> UserVideosViewModel::class.java
                else -> ChannelViewModel::class.java
            }
        )

    override fun startViewModel(viewModel: BaseGalleryViewModel<*>, selectedIndex: Int, selectedItemId: Int) {
        logd("====> startViewModel selectedIndex=$selectedIndex selectedItemId=$selectedItemId")
        // A missing userId becomes -1, and a missing storeToken gives an empty list. totalItems is
        // null when absent, so it is not confused with an explicit 0.
        viewModel.start(
            intent.getIntExtra("userId", -1),
            intent.getStringExtra("storeToken")?.let { ImageListCache.takeImages(it) } ?: listOf(),
            if (intent.hasExtra("totalItems")) intent.getIntExtra("totalItems", 0) else null,
            selectedIndex,
            selectedItemId
        )
    }
}
