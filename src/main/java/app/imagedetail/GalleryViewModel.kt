/*
 * Shared paged-list state for a gallery screen: the count set by updatePageIndex combines with the
 * current index into a position label, posts of loaded items are indexed by id, and chrome
 * visibility is split into a stored flag and a one-shot toggle request.
 */
package app.imagedetail

import android.app.Application
import android.util.ArrayMap
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.list2.PagedListViewModel
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.switchMap
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.Post

abstract class GalleryViewModel(application: Application) : PagedListViewModel<ImageWithPost>(application) {
    /**
     * Holds the total count given to updatePageIndex, not a position.
     */
    private val pageIndex = MutableLiveData<Int>()
    val pageTitle: LiveData<String?>
    private val postsById = ArrayMap<Int, Post>()
    val chromeFlag = ObservableBoolean(true)
    val chromeEvents = SingleLiveEvent<Boolean>()

    /**
     * With a total of 12, index 4 gives "5 / 12" and a null index gives "1 / 12".
     */
    init {
        // "position / total" label; none until a total is set or when the position is past the loaded items
        pageTitle = pageIndex.switchMap {page ->
            indexLiveData.map {index ->
                if (page == null || index != null && index >= items.size) null else "${(index ?: 0) + 1} / $page"
            }
        }
    }

    /**
     * Items without a post are skipped, and a later post with the same id replaces the earlier
     * one.
     */
    override fun onItemsAdded(addedItems: List<ImageWithPost>) {
        addedItems.forEach { item ->
            val post = item.post ?: return@forEach
            postsById.put(post.id, post)
        }
    }

    /**
     * The start position is set before the count, and a new count rebuilds the title label.
     */
    fun updatePageIndex(position: Int, count: Int) {
        startAt(position)
        pageIndex.value = count
    }

    /**
     * Emits the negation of the stored flag; the flag itself changes only when the activity's fade
     * ends.
     */
    fun toggleChrome() = chromeEvents.setValue(!chromeFlag.get())
}
