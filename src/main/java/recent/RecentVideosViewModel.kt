/*
 * Backs the paged list of recent videos. A link click turns the items loaded so far, the clicked
 * index and the video id into a VideoBatch. That batch is published on batchLiveData for observers
 * that fetch it with getBatchLiveData.
 */
package recent

import android.app.Application

import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher

import app.profile.MediaActionListener

import com.talrania.R
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.ViewableMedia

import app.mixlist.PagedListViewModel

import app.livedata.SingleLiveEvent

class RecentVideosViewModel(application: Application) :
        PagedListViewModel<ViewableMedia<*>>(application),
        MediaActionListener {

    override val mixId: Int = 4

    /**
     * Read from repository while the view model is constructed, so createStore gives back one
     * shared store.
     */
    private val loader = repository.lastVideos
    private val tabKey = "lastVideos"

    override fun createStore(): PagedFetcher<PagedResponse<ViewableMedia<*>>, PagedRequest> {
        return loader
    }

    override val layoutRes: Int = R.string.mix_lastVideos_title
    override val contentLayoutId: Int = R.string.generic_all_f_button

    override fun getStoreName(): String {
        return tabKey
    }

    private val batchLiveData = SingleLiveEvent<VideoBatch>()

    /**
     * Unlike the photo list, no id lookup happens: the caller's index goes into the batch
     * unchanged. The total falls back to 0 when no count has been loaded.
     */
    override fun onLinkClicked(videoId: String, index: Int) {
        batchLiveData.value = VideoBatch(innerData.toPlainList(),
                index, videoId, dataloader.totalCount.value?:0)
    }

    fun getBatchLiveData(): SingleLiveEvent<VideoBatch> {
        return batchLiveData
    }


}
