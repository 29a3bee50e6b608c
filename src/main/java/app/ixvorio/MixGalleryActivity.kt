/*
 * When its view model is bound, the activity takes the starting items from the image cache by the
 * intent's storeToken and passes them to the view model's start, with the selection and the
 * optional total.
 */
package app.ixvorio

import app.imagedetail.GalleryActivity
import app.imagedetail.ImageListCache
import com.talrania.content.post.model.ImageWithPost
import logging.logd

abstract class MixGalleryActivity<M : ImageWithPost, LVM : MixGalleryViewModel<M>> : GalleryActivity<LVM>() {
    companion object {
    }

    override fun onBindViewModel(viewModel: LVM, selectedIndex: Int, selectedItemId: Int) {
        logd("=====> startViewModel selectedItemId=$selectedItemId selectedIndex=$selectedIndex ${this.javaClass.simpleName}")
        val storeToken = intent.getStringExtra("storeToken")
        // With no token, or when the cache gives null, the gallery starts from an empty list.
        val startingItems = (if (storeToken != null) ImageListCache.takeImages<M>(storeToken) else null)
                ?: emptyList()
        val totalItems = intent.getIntExtra("totalItems", 0)
        // The count is read with a default of 0, but hasExtra decides, so a missing count reaches
        // start as null, not 0.
        viewModel.start(selectedIndex, startingItems, if (intent.hasExtra("totalItems")) totalItems else null, selectedItemId)
    }
}
