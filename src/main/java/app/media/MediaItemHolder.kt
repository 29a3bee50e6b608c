package app.media

import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.list.ItemViewModel
import app.user.ChannelRepository as FavoriteRepository
import com.talrania.content.post.model.ViewableMedia
import com.talrania.util.image.model.Image

/**
 * Post base image/video view holder [ItemViewModel].
 */
abstract class MediaItemHolder<T : Parcelable>(
        context: Context, item: ViewableMedia<T>, position: Int,
        private val listener: MediaActionListener<in T>
) : ItemViewModel<ViewableMedia<T>>(item, position) {

    /**
     * A GIF file bound to this view model.
     *
     * @return True if this image is GIF
     */
    abstract val isGif: Boolean

    /**
     * Path of the media, or null if none is set.
     */
    abstract val path: String?

    /**
     * Image shown for this media.
     *
     * @return [Image] of photo or [CommentSummary] of video thumbnail, respectively.
     */
    abstract val image: Image

    /**
     * State of the associated favorite.
     *
     * @return `true` if this media is saved to channel; else, `false`.
     */
    abstract val inChannel: LiveData<Boolean>

    /**
     * Whether a favorite change for this media is pending.
     */
    abstract val isPending: Boolean

    /**
     * The first item of the list, which gets the list's top margin.
     */
    val isFavorite: Boolean get() = position == 0

    /**
     * Handle for click event.
     */
    fun onClick() {
        listener.onMediaSelected(item, position)
    }

    /**
     * The listener decides whether this item can be selected.
     */
    fun isSelectableItem(): Boolean = listener.onMediaLongClick(item)

    /**
     * Handle for toggling favorite.
     */
    open fun toggleFavorite() {
        // A null inChannel value counts as not saved, so the add branch runs.
        disposables.add(if (inChannel.value == true)
            favoriteRepo.removeFromChannel(item.id)
                    .doOnComplete { notifyMediaAction() }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            else
                favoriteRepo.addToChannel(item.id)
                        .subscribeOn(Schedulers.io()).subscribe())
    }

    /**
     * Runs only after a removal completes; adding a favorite never notifies the listener.
     */
    private fun notifyMediaAction() {
        // Let the listener react to this media leaving the favorites.
        listener.onMediaDismissed(item)
    }

    /**
     * Set during construction and used only by toggleFavorite.
     */
    private val favoriteRepo: FavoriteRepository = FavoriteRepository.getInstance(context)
}
