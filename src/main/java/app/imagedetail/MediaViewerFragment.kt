/*
 * Shows a video or link page of the gallery. It inflates a data-bound layout tied both to its own
 * GalleryVideoViewModel and to the activity's shared gallery view model. It then reads its media
 * back from the arguments that create wrote and binds that media with the shared chrome flag. When
 * the page view model publishes media, links are opened through MessageUtils and videos are
 * started from this fragment.
 */
package app.imagedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.GalleryVideoBinding
import app.ext.normalizeUrl
import messaging.MessageUtils
import video.startVideoFromFragment
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.VideoMedia
import com.talrania.content.post.model.ViewableMedia

class MediaViewerFragment : ImageDetailFragment() {
    /**
     * View cache keyed by id, emptied in onDestroyView so that no view from a destroyed hierarchy
     * is ever returned.
     */
    private val views = LinkedHashMap<Int, View>()

    /**
     * A miss falls back to findViewById and caches the hit; misses are not cached, and before a
     * view exists this returns null.
     */
    override fun getCachedView(id: Int) = views[id] ?: view?.findViewById<View>(id)?.also { views[id] = it }

    private val videoViewModelClass = GalleryVideoViewModel::class
    /**
     * Makes the base fragment use GalleryVideoViewModel for this page.
     */
    override val viewModelClass get() = videoViewModelClass

    override fun clearViewCache() {
        views.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (viewModel as GalleryVideoViewModel).mediaLiveData.observe(this, ::onMediaChanged)
    }

    private fun onMediaChanged(media: ViewableMedia<*>?) {
        // Photo media or null opens nothing.
        when (media) {
            is LinkMedia -> media.media?.target.normalizeUrl()?.let { MessageUtils.openLink(this, it) }
            is VideoMedia -> startVideoFromFragment(media)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = GalleryVideoBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.galleryModel = viewModel as GalleryVideoViewModel
        binding.videoModel = globalViewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun bindArguments() {
        // The runtime type of the stored argument picks the parcelable class to read, and anything
        // that is neither a link nor a video is read as PhotoMedia.
        val media: ViewableMedia<*>? = when (arguments?.get("imageWithPost")) {
            is LinkMedia -> arguments?.getParcelable<LinkMedia>("imageWithPost")
            is VideoMedia -> arguments?.getParcelable<VideoMedia>("imageWithPost")
            else -> arguments?.getParcelable<PhotoMedia>("imageWithPost")
        }

        // With no media in the arguments, the page view model is left unbound.
        if (media != null) {
            (viewModel as GalleryVideoViewModel).bindMedia(media, globalViewModel.chromeFlag.get())
        }
    }

    companion object {
        /**
         * The "imageWithPost" key must match the one bindArguments reads.
         */
        fun create(media: ViewableMedia<*>, globalViewModelClass: Class<out GalleryViewModel>): Fragment {
            val args = bundleOf(
                "imageWithPost" to media,
                "globalViewModelClass" to globalViewModelClass)

            return (MediaViewerFragment::class.java.newInstance()).apply {
                arguments = args
            }
        }
    }
}
