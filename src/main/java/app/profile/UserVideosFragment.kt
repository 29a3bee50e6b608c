/*
 * Paged list of a user's videos that turns a tapped video link into a VideoMediaPage event. Pages
 * come from repository.userVideos through the base PagedViewModel, and the title, button, list key
 * and cache key fill in its abstract settings. A link click first resolves the user id off the
 * main thread, then posts the page on the main thread. The subscription is added to the shared
 * disposables.
 */
package app.profile

import android.app.Application
import app.livedata.SingleLiveEvent
import com.talrania.R
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.ViewableMedia
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class UserVideosFragment(application: Application) :
    PagedViewModel<ViewableMedia<*>>(application),
    MediaActionListener {
    override val titleRes = R.string.profile_videos_title
    override val allButtonRes = R.string.generic_all_f_button
    override val listKey = "videos"
    override val cacheKey = "userVideos"
    override val pagedSource: PagedFetcher<PagedResponse<ViewableMedia<*>>, IdPagedRequest> =
        repository.userVideos
    /**
     * Gets a value only from the subscriber in onLinkClicked, once per emitted user id.
     */
    val openVideoEvents = SingleLiveEvent<VideoMediaPage>()

    override fun onLinkClicked(videoId: String, position: Int) {
        // A userId of -1 reads the id from settings.currentUserId2; the lambda's userId parameter
        // shadows the property, so the page gets the resolved id.
        val disposable = (if (userId == -1) settings.currentUserId2 else Maybe.just(userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userId: Int ->
                openVideoEvents.value = VideoMediaPage(
                    userId, innerData, position, videoId, count.value ?: 0
                )
            }
        // Adding to disposables lets the base model dispose this subscription along with its
        // others.
        disposable.addTo(disposables)
    }

    /**
     * Adds nothing of its own; clicks go straight to the base handling.
     */
    override fun onMediaClicked(media: ViewableMedia<*>) =
        super.onMediaClicked(media)
}
