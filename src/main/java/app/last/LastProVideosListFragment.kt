/*
 * Opens a tapped pro video link. It stores the list currently shown, then starts the gallery
 * screen for the tapped item with the link intent stacked above it. Nothing opens when the media
 * is not a Link or no URL results.
 */
package app.last

import androidx.lifecycle.ViewModelProviders
import app.imagedetail.ImageListCache
import app.ixvorio.createIntent
import app.ext.normalizeUrl
import app.media.MediaFragment
import app.media.MediaInfo as MediaInfo2
import com.talrania.content.post.model.Link
import messaging.MessageUtils.createMessageIntent as createLinkIntent
import logging.Logger2

class LastProVideosListFragment : MediaFragment<LastProVideosViewModel>() {
    override fun onMediaInfo(info: MediaInfo2) {
        Logger2.log("====> LastProVideosListFragment openMedia item.id=${info.item.id} info.selectedIndex=${info.selectedIndex}")

        (info.item.media as? Link)?.target?.normalizeUrl()?.let { url ->
            activity?.let { ctx ->
                ctx.startActivities(arrayOf(
                        requireContext().createIntent(
                                2,
                                info.selectedIndex,
                                ImageListCache.store(viewModel.innerData.toPlainList()),
                                null,
                                info.item.id),
                        createLinkIntent(requireContext(), url)
                ))
            }
        }
    }


    /**
     * Activity scope lets this fragment and others in the same activity share one
     * LastProVideosViewModel.
     */
    override fun createViewModel(): LastProVideosViewModel {
        return requireActivity().run {
            ViewModelProviders.of(this).get(LastProVideosViewModel::class.java)
        }
    }
}
