/*
 * An activity-scoped hub for the feed screen: the parent fragment and the tab fragments set values
 * on its event fields and observe them, so one tab's action reaches the others. It owns a
 * PostComposeViewModel for native ads, registers itself as that model's listener, sets it up in
 * onStart and clears it in onCleared. selectFeedTab turns tab taps into either a reselect signal
 * for one tab or a screen name for tracking.
 */
package feed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ext.getAdsColors
import app.rx.BaseViewModel
import app.livedata.fire
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import logging.Logger2
import app.compose.PostCreationInfo
import com.talrania.ads.model.AdsColorsModel
import com.talrania.content.post.model.Post
import compose.ContentContext
import compose.ContentStateListener
import compose.PostComposeViewModel

class SharedFeedViewModel(application: Application) : BaseViewModel(application), ContentStateListener {

    /**
     * Passes this as the ContentStateListener, so composer toggles arrive in toggleComposer and
     * end up in loadingLive.
     */
    val nativeAds = PostComposeViewModel(appContext, 1, this)

    /**
     * -1 means no tab has been selected yet.
     */
    private var selectedIndex = -1

    val feedTypeLive = SingleLiveEvent<String>()
    val loadingLive = SingleLiveEvent<Boolean>()
    val postLive = SingleLiveEvent<Post>()
    val postActionLive = SingleLiveEvent<PostCreationInfo>()
    val refreshLive = SingleLiveEvent<Unit>()
    val addedPostLive = SingleLiveEvent<Unit>()
    val feedNameLive = SingleLiveEvent<String>()

    /**
     * The setter is private, so only this model assigns the field; observers still get new values
     * through the LiveData.
     */
    var adsColors = MutableLiveData<AdsColorsModel>()
        private set

    override fun onCleared() {
        super.onCleared()
        nativeAds.onCleared()
    }

    /**
     * Sets the content context and ad colors before the base onStart runs.
     */
    override fun onStart() {
        nativeAds.setContentCreationContext(ContentContext())
        adsColors.value = getAdsColors(appContext)
        super.onStart()
    }

    fun setPostAction(post: Post?, addPicture: Boolean, repost: Boolean) {
        postActionLive.value = PostCreationInfo(post, addPicture, repost)
    }

    /**
     * addedPostLive fires only when scrollToTop is set, while postLive is updated for every call.
     */
    fun addPost(post: Post, scrollToTop: Boolean) {
        Logger2.log("=====> onPostAdded")
        if (scrollToTop) {
            fire(addedPostLive)
        }

        postLive.value = post
    }

    fun refreshFeed() {
        fire(refreshLive)
    }

    fun setSending(sending: Boolean) {
        loadingLive.value = sending
    }

    /** The composer bar's taps (ContentStateListener's name for setSending). */
    override fun toggleComposer(open: Boolean) = setSending(open)

    /**
     * Selecting the current tab again sets feedTypeLive, so that tab reloads. Switching to another
     * tab sets a screen name, except on the first selection from -1, which only records the index.
     * For example, 1 then 1 emits "hot", while 0 then 2 emits "feed_friends".
     */
    fun selectFeedTab(index: Int) {
        if (index == selectedIndex) {
            feedTypeLive.value = when(index) {
                0 -> "new"
                1 -> "hot"
                else -> "friends"
            }
        } else if (selectedIndex != -1) {
            feedNameLive.value = when(index) {
                0 -> "feed_new"
                1 -> "feed_hot"
                else -> "feed_friends"
            }
        }

        selectedIndex = index
    }


}
