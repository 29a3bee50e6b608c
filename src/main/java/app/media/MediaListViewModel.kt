/*
 * Turns the media list held in innerData into the rows shown on screen, and answers item actions
 * as the MediaActionListener. The list is rebuilt whenever innerData, adItems or the observed
 * deleted-post ID array changes. Each rebuild drops media with no loaded content, and media whose
 * post ID is in that array. A second chain reports whether every media's post is in the array.
 * Taps post a MediaInfo through selectedEvent. Long presses on photos pass the photo and its
 * persona to selectPersona.
 */
package app.media

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.list.Container
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.switchMap
import app.share.ImageViewModel
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.ViewableMedia
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Photo

/**
 * Media [RecyclerView] view model.
 */
abstract class MediaListViewModel(application: Application) : ImageViewModel<ViewableMedia<*>>(
        application), MediaActionListener<Parcelable> {

    /**
     * IDs of the [Post]s whose media is left out of the list.
     */
    private val savedPostIds = TalraniaDatabase.getDatabase(application)
            .getPostDao()
            .observeDeletedPostIds()

    override val items: LiveData<List<Container<*>>> = Transformations.switchMap(innerData) { buildFilteredItems(it) }
    private val isSelectionActive = Transformations.switchMap(innerData) { buildSelectionState(it) }
    val selectedEvent: SingleLiveEvent<MediaInfo> = SingleLiveEvent()


    /**
     * The inner map is rebuilt each time adItems emits, so a new ad value or a new ID array both
     * produce a fresh list through buildItems.
     */
    private fun buildFilteredItems(
            list: List<ViewableMedia<*>>
    ): LiveData<List<Container<*>>> = adItems.switchMap {
        savedPostIds.map { ids ->
            // Keep only loaded media whose post is not among the saved IDs.
            when {
                // When the ID array is null, nothing is dropped by post; only media with null
                // content is left out.
                ids == null -> buildItems(list.filter { it.media != null })

                else -> buildItems(list.filter { media ->
                    val selected: Boolean = isPostSelected(media, ids)
                    !selected && media.media != null
                })
            }
        }
    }

    private fun buildSelectionState(
            list: List<ViewableMedia<*>>?
    ): LiveData<Boolean> = savedPostIds.map {
        when {
            // A null or empty list counts as active before the IDs are checked, so an empty
            // innerData yields true.
            list.isNullOrEmpty() -> true
            it == null -> false
            else -> list.all { media -> isPostSelected(media, it) }
        }
    }

    private fun isPostSelected(media: ViewableMedia<*>, ids: IntArray): Boolean {
        val post: Post? = media.post
        return post != null && ids.contains(post.id)
    }

    fun isSelectionActive(): LiveData<Boolean> = isSelectionActive

    override fun onMediaLongClick(item: ViewableMedia<out Parcelable>): Boolean {
        return if (item is PhotoMedia) {
            val media: Photo? = item.media
            val post: Post? = item.post
            // publishedBy wins over createdBy; with no post, selectPersona receives a null
            // persona.
            val publishedBy: Persona? = if (post != null) post.publishedBy ?: post.createdBy else null
            selectPersona(media, publishedBy)
        } else false
    }

    override fun onMediaSelected(item: ViewableMedia<out Parcelable>, position: Int) {
        selectedEvent.setValue(MediaInfo(item, position))
    }

    override fun onMediaDismissed(media: ViewableMedia<*>) {
        super<MediaActionListener>.onMediaDismissed(media)
    }
}
