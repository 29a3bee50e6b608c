/*
 * Backs the paged list of recent photos and decides whether an image may be shown for a post. When
 * progress is reported for a media id, onProgress snapshots the loaded items into a PhotoBatch.
 * The batch is positioned at that media and published on batchLiveData, which callers reach
 * through getBatchLiveData.
 */
package recent

import android.app.Application

import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher

import app.profile.ImagePostChecker

import com.talrania.R
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.util.image.model.Image

import app.mixlist.PagedListViewModel

import app.livedata.SingleLiveEvent

class RecentPhotosViewModel(application: Application) :
        PagedListViewModel<PhotoMedia>(application),
        ImagePostChecker {

    override val layoutRes: Int = R.string.mix_lastImages_title
    override val contentLayoutId: Int = R.string.generic_all_f_button
    override val mixId: Int = 2

    private val loader = repository.lastPhotos
    private val tabKey = "lastPhotos"

    override fun createStore(): PagedFetcher<PagedResponse<PhotoMedia>, PagedRequest> {
        return loader
    }

    override fun getStoreName(): String {
        return tabKey
    }

    /**
     * Uses the post's publisher when present and falls back to its creator. A null post gives a
     * null profile, and the final answer comes from selectPersona.
     */
    override fun isAllowed(image: Image?, post: Post?): Boolean {
        val profile = post?.publishedBy?:post?.createdBy
        return selectPersona(image, profile)
    }

    private val batchLiveData = SingleLiveEvent<PhotoBatch>()

    /**
     * The batch copies the items loaded so far, and the total becomes 0 while totalCount holds no
     * value.
     */
    override fun onProgress(id: Int) {
        batchLiveData.value = PhotoBatch(innerData.toPlainList(), indexOfMedia(id),
                dataloader.totalCount.value?:0)
    }

    // Position of the media with the given id, or 0 when it is not loaded
    private fun indexOfMedia(id: Int): Int {
        // Example: with loaded ids 7, 9 and 12, id 9 gives 1, while id 5 gives -1 from
        // indexOfFirst, which becomes 0.
        return innerData.indexOfFirst { it.id == id }.takeIf { it >= 0 }?:0
    }

    fun getBatchLiveData(): SingleLiveEvent<PhotoBatch> {
        return batchLiveData
    }


}
