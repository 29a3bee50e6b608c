/*
 * Opens a gallery of a user's media. It picks the gallery ViewModel class from the "type" extra,
 * and when the base gallery binds that ViewModel it starts it with the user id, cached images and
 * item count from the launch intent.
 */
package com.talrania.user.profile.gallery

import androidx.lifecycle.ViewModelProviders
import com.talrania.content.post.model.ViewableMedia
import app.ext.extra
import app.imagedetail.GalleryActivity as BaseGalleryActivity
import app.imagedetail.ImageListCache
import app.gallery.BaseGallery as BaseGalleryViewModel
import app.gallery.ChannelGallery as ChannelViewModel
import app.gallery.UserPhotosGallery as UserPhotosViewModel
import app.gallery.UserVideosGallery as UserVideosViewModel
import logging.logd

class UserGalleryActivity : BaseGalleryActivity<BaseGalleryViewModel<*>>() {

    private val type: String? by extra<String>("type")

    /**
     * Any type other than "photos" or "videos", including a missing extra, yields the channel
     * gallery; the key decides which stored instance is returned.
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

    override fun onBindViewModel(viewModel: BaseGalleryViewModel<*>, selectedIndex: Int, selectedItemId: Int) {
        logd("====> startViewModel selectedIndex=$selectedIndex selectedItemId=$selectedItemId")
        // A missing userId becomes -1, and a missing token or a null from takeImages becomes an
        // empty list; totalItems is null rather than 0 when the extra is absent.
        viewModel.start(
            intent.getIntExtra("userId", -1),
            intent.getStringExtra("storeToken")?.let { ImageListCache.takeImages(it) } ?: listOf(),
            if (intent.hasExtra("totalItems")) intent.getIntExtra("totalItems", 0) else null,
            selectedIndex,
            selectedItemId
        )
    }
}
