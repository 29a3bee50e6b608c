/*
 * View model for one media item in a strip. The constructor reads the link or video data once into
 * plain fields and LiveData flags. openLink passes the URL to the listener. toggleChannel adds the
 * item to a channel or removes it through ChannelRepository on the io scheduler, and keeps the
 * subscription in disposables.
 */
package app.profile

import android.content.Context
import androidx.lifecycle.LiveData
import app.factory.CommentSummary
import app.factory.CommentUserInfo
import app.ext.normalizeUrl
import app.list.ItemViewModel
import app.livedata.LiveDataFactory
import app.user.ChannelRepository
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.VideoMedia
import com.talrania.content.post.model.ViewableMedia
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class MediaItemViewModel(context: Context, item: ViewableMedia<*>, position: Int, private val actionListener: MediaActionListener): ItemViewModel<ViewableMedia<*>>(item, position) {
    val linkUri: CommentUserInfo
    private val channelRepository = ChannelRepository.getInstance(context)
    private val mediaUrl: String?

    val thumbnailImage: CommentSummary?
    val isVideo: LiveData<kotlin.Boolean>
    val title: String?
    val isLink: LiveData<kotlin.Boolean>
    val inChannel: LiveData<kotlin.Boolean>

    /** The first item of the strip, which gets the list's start margin. */
    val isIndented: Boolean get() = position == 0

    init {
        val isLinkMedia = item is LinkMedia
        val isVideoMedia = item is VideoMedia
        // A video with no media gives a null URL, and openLink then does nothing. Media that is
        // neither link nor video gets a non-null value, so the listener is still called for it.
        mediaUrl = if (isLinkMedia) {
            (item as LinkMedia).media?.target.normalizeUrl()
        } else if (isVideoMedia) {
            (item as VideoMedia).media?.path
        } else {
            ""
        }
        // Built for every item; for items that are not links, the wrapped target comes from a null
        // input.
        linkUri = CommentUserInfo((item as? LinkMedia)?.media?.target.normalizeUrl())
        isVideo = LiveDataFactory.create(isVideoMedia)
        thumbnailImage = CommentSummary((item as? VideoMedia)?.media?.thumbnail)
        title = (item as? LinkMedia)?.media?.title
        isLink = LiveDataFactory.create(isLinkMedia)

        // toggleChannel reads this current value to decide between add and remove.
        inChannel = channelRepository.isInChannel(item)
    }

    /**
     * Returns null when there is no URL and Unit when the listener was called, so callers can tell
     * the two apart.
     */
    fun openLink() : Unit? {
        return mediaUrl?.let {
            actionListener.onLinkClicked(it, position)
            Unit
        }
    }


    fun toggleChannel() {
        // A value that is not yet set counts as not in the channel, so the first toggle adds.
        val b = if (inChannel.value == true) {
            // Only removal reports back to the listener, on the main thread after it completes;
            // adding has no callback.
            channelRepository.removeFromChannel(item.id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { notifyMediaClicked() }
        } else {
            channelRepository.addToChannel(item.id)
        }

        // subscribeOn moves the repository work off the main thread; addTo ties the subscription
        // to disposables.
        val c = b.subscribeOn(Schedulers.io()).subscribe()
        c.addTo(disposables)
    }

    private fun notifyMediaClicked() {
        actionListener.onMediaClicked(item)
    }

}
