/*
 * Base fragment for media lists whose adapter turns each ViewableMedia into a photo, link or video
 * item holder. Each holder reports back to the list view model as its action listener. The view
 * model's selectedEvent is observed from onCreate and forwarded to the subclass's onMediaInfo.
 * Child views are looked up through an id cache that is emptied when the view is destroyed.
 */
package app.media

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.list.ContainerAdapter
import logging.Logger2 as Logger
import app.share.ImageBaseFragment
import com.talrania.R
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.VideoMedia
import com.talrania.content.post.model.ViewableMedia

abstract class MediaFragment<LVM : MediaListViewModel> : ImageBaseFragment<ViewableMedia<*>, LVM>() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    abstract fun onMediaInfo(info: MediaInfo)

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Misses are not cached, so an id absent from the current view is searched again on each call;
     * found views stay cached until clearViewCache.
     */
    override fun getCachedView(id: Int): View? {
        var result = viewCache[id]
        if (result == null) {
            result = view?.findViewById<View>(id)
            if (result != null) viewCache[id] = result
        }
        return result
    }

    override fun createAdapter(): ContainerAdapter<ViewableMedia<*>, LVM> {
        return MediaAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null events are dropped, and because the fragment is the lifecycle owner, delivery stops
        // once it is destroyed.
        viewModel.selectedEvent.observe(this) { info ->
            info?.let(::onMediaInfo)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps views of a destroyed hierarchy from being returned after the view is
        // recreated.
        clearViewCache()
    }

    open inner class MediaAdapter : DefaultAdapter() {

        override fun getLayoutRes(index: Int): Int = R.layout.item_media

        // Picks the item view model matching the concrete media type
        override fun createItemContent(item: ViewableMedia<*>, index: Int): MediaItemHolder<*> {
            Logger.log("====> createItemViewModel index=$index item.id=${item.id}")
            // Each branch casts the view model to MediaActionListener, so the list view model must
            // implement it; any other media subtype throws IllegalArgumentException.
            return when (item) {
                is PhotoMedia -> {
                    PhotoItemHolder(
                        context = context ?: throw IllegalArgumentException(),
                        item = item,
                        position = index,
                        listener = viewModel as MediaActionListener<Parcelable>
                    )
                }
                is LinkMedia -> {
                    LinkMediaViewModel(
                        context = requireContext(),
                        item = item,
                        index = index,
                        actionListener = viewModel as MediaActionListener<Parcelable>
                    )
                }
                is VideoMedia -> {
                    VideoItemHolder(
                        context = requireContext(),
                        item = item,
                        position = index,
                        listener = viewModel as MediaActionListener<Parcelable>
                    )
                }
                else -> throw IllegalArgumentException()
            }
        }
    }
}
