/*
 * Opens a tapped item from the recent videos list. It first picks a follow-up intent from the
 * media type: a video intent for Video, a link intent for Link, none otherwise. It then starts the
 * gallery screen over the stored list, with that intent stacked on top.
 */
package app.last

import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import app.imagedetail.ImageListCache
import app.ixvorio.createIntent
import app.ext.normalizeUrl
import app.media.MediaFragment
import app.media.MediaInfo as MediaInfo2
import com.talrania.content.post.model.Link
import com.talrania.content.post.model.Video
import com.talrania.content.post.model.VideoMedia
import messaging.MessageUtils.createMessageIntent as createLinkIntent
import logging.Logger2
import video.createVideoIntent

class LastVideosListFragment : MediaFragment<LastVideosViewModel>() {
    override fun onMediaInfo(info: MediaInfo2) {
        Logger2.log("====> LastVideosListFragment openMedia item.id=${info.item.id} info.selectedIndex=${info.selectedIndex}")

        // A Link whose target or normalized URL is null also yields null here, so it is treated
        // like an unknown type.
        val openIntent: Intent? = if (info.item.media is Video) {
            val videoMedia = info.item as VideoMedia
            requireContext().createVideoIntent(videoMedia)
        } else if (info.item.media is Link) {
            (info.item.media as? Link)?.target?.normalizeUrl()?.let { url ->
                createLinkIntent(requireContext(), url)
            }
        } else {
            null
        }

        // listOfNotNull drops a null openIntent, so the gallery still opens alone. When the intent
        // exists it is last and shows first, with back returning to the gallery. The first
        // argument 1 is passed as is.
        activity?.let { ctx ->
            ctx.startActivities(listOfNotNull(
                    requireContext().createIntent(
                            1,
                            info.selectedIndex,
                            ImageListCache.store(viewModel.innerData.toPlainList()),
                            null,
                            info.item.id),
                    openIntent
            ).toTypedArray())
        }

    }


    override fun createViewModel(): LastVideosViewModel {
        return requireActivity().run {
            ViewModelProviders.of(this).get(LastVideosViewModel::class.java)
        }
    }
}
