package app.profile

import android.app.Application
import app.cache2.ContentRepository
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import com.talrania.R
import com.talrania.content.post.model.ViewableMedia
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class ChannelViewModel(application: Application) : BaseProfileViewModel<ViewableMedia<*>>(application), MediaActionListener {

    /**
     * Assigned only in reloadForUser; getPageLoader, getCount and hasMore throw until that first
     * runs.
     */
    private lateinit var dataLoader: PagedItemsLoader<ViewableMedia<*>>
    override val listKey = "channel"
    override val titleRes = R.string.profile_channel_title
    override val allButtonRes = R.string.generic_all_button

    val videoLiveData = SingleLiveEvent<VideoMediaPage>()

    /**
     * The page gets the total count, or 0 while it has no value.
     */
    override fun onLinkClicked(videoId: String, position: Int) {
        // A user id of -1 means none was given, so it is looked up first
        val disposable = (if (userId == -1) settings.currentUserId2 else Maybe.just(userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userId ->
                videoLiveData.value = VideoMediaPage(userId, innerData, position, videoId, getCount().value ?: 0)
            }
        disposable.addTo(disposables)
    }

    override fun reloadForUser(userId: Int, type: String?) {
        // Set before calling super so this user's loader backs every later getPageLoader, getCount
        // and hasMore.
        dataLoader = PagedItemsLoader(getAppContext(this), userId, ContentRepository.getInstance(getApplication<Application>()).channels, listKey)
        super.reloadForUser(userId, type)
    }

    override fun getPageLoader(refresh: Boolean) = dataLoader.loadPage(refresh)

    override fun getCount() = dataLoader.totalCount

    override fun hasMore() = dataLoader.canLoadMore()

    override fun onMediaClicked(media: ViewableMedia<*>) {
        innerData.remove(media)
    }
}
