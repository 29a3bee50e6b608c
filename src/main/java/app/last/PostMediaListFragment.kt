/*
 * Opens a tapped photo by storing the current list and starting the mix gallery at the tapped
 * position.
 */
package app.last

import androidx.lifecycle.ViewModelProviders
import app.imagedetail.ImageListCache
import app.ixvorio.startMixGallery
import app.media.MediaFragment
import app.media.MediaInfo as MediaInfo2
import logging.Logger2

class PostMediaListFragment : MediaFragment<PostMediaViewModel>() {
    override fun onMediaInfo(info: MediaInfo2) {
        Logger2.log("====> PostMediaListFragment openMedia item.id=${info.item.id} info.selectedIndex=${info.selectedIndex}")
        // Only the value returned by ImageListCache.store travels to the gallery, along with the
        // selected index and item id, so it shows the list as it was at tap time. The first
        // argument 0 is passed as is.
        startMixGallery(
                0,
                info.selectedIndex,
                ImageListCache.store(viewModel.innerData.toPlainList()),
                null,
                info.item.id)
    }


    override fun createViewModel(): PostMediaViewModel {
        return requireActivity().run {
            ViewModelProviders.of(this).get(PostMediaViewModel::class.java)
        }
    }
}
