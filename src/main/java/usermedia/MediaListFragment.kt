/*
 * Shows a user's photos or videos and opens the item that is tapped. The contentType argument
 * picks the activity-scoped view model, and startLoad passes the userId argument to it.
 * onMediaInfo turns a tap into a gallery launch, with a message or video screen stacked on top
 * when the item has one. With the managed-video model, the activity result is set to OK after each
 * delete.
 */
package usermedia

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.gallery.UserGalleryIntents
import app.ext.argument
import app.ext.normalizeUrl
import app.imagedetail.ImageListCache
import app.media.MediaFragment
import app.media.MediaInfo
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.VideoMedia
import com.talrania.content.post.model.ViewableMedia
import video.createVideoIntent
import messaging.MessageUtils

class MediaListFragment : MediaFragment<MediaViewModel>() {

    private val userId by argument<Int?>("userId")
    private val contentType by argument<String?>("contentType")

    override fun createViewModel(): MediaViewModel {
        // Any other contentType, null included, falls to the managed-video model. Models come from
        // the activity, so fragments of one activity with the same type share an instance.
        val viewModelClass =
            when (contentType) {
                "photos" ->
                    PhotosViewModel::class.java
                "videos" ->
                    VideosViewModel::class.java
                else ->
                    ManageVideosViewModel::class.java
            }
        return ViewModelProviders.of(requireActivity()).get(viewModelClass)
    }

    override fun startLoad() {
        // Without a userId no load starts, and MediaViewModel's loader stays uninitialized.
        userId?.let(viewModel::reloadForUser)
    }

    override fun onMediaInfo(info: MediaInfo) {
        // The gallery intent needs both arguments, so a tap does nothing when either one is
        // missing.
        val userId = userId ?: return
        val contentType = contentType ?: return
        val mediaIntent =
            when (info.item) {
                is LinkMedia -> {
                    // A link opens a message screen only if its media target normalizes to a
                    // non-null URL. Otherwise mediaIntent stays null and only the gallery opens.
                    info.item.media?.target
                        .normalizeUrl()
                        ?.let {
                            MessageUtils.createMessageIntent(requireContext(), it)
                        }
                }
                is VideoMedia ->
                    requireContext().createVideoIntent(info.item)
                else ->
                    null
            }
        if (mediaIntent == null) {
            // The gallery receives the result of ImageListCache.store for the loaded items, the
            // remaining count and the tapped item's id.
            UserGalleryIntents.run { startUserGalleryActivity(
                contentType,
                userId,
                info.selectedIndex,
                ImageListCache.store(viewModel.innerData.toPlainList()),
                viewModel.getRemaining(),
                info.item.id
            ) }
        } else {
            // The gallery comes first in the array, so the message or video screen ends up on top
            // of it. Nothing starts if the fragment has no activity.
            activity?.also { activity ->
                activity.startActivities(
                    arrayOf(
                        UserGalleryIntents.run { requireContext().createUserGalleryIntent(
                            contentType,
                            userId,
                            info.selectedIndex,
                            ImageListCache.store(viewModel.innerData.toPlainList()),
                            viewModel.getRemaining(),
                            info.item.id
                        ) },
                        mediaIntent
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (viewModel as? ManageVideosViewModel)?.also {
            it.deleteEvents.observe(this, Observer {
                activity?.setResult(Activity.RESULT_OK)
            })
        }
    }

}
