/*
 * Holds the images shown for a post and emits the one the user picks. loadPost puts the post's
 * photos into a static loader and then calls onStart. addImage and onImageChosen change innerData
 * directly. A chosen image is removed from the list and then posted once through imageLiveData.
 * Until loadPost runs, load returns an empty list and hasMore is false.
 */
package app.image.post

import android.app.Application
import app.list.DataLoader
import app.list.PagedListViewModel
import app.list.StaticDataLoader
import app.livedata.SingleLiveEvent
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.PhotoMedia
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.Photo
import io.reactivex.Single as w_2

class ImageListViewModel(application: Application) : PagedListViewModel<Image>(application),
    ImageCallback {
    private var source: DataLoader<Image>? = null
    val imageLiveData: SingleLiveEvent<Image> = SingleLiveEvent<Image>()

    /**
     * The image is removed before the event is posted, so observers get it after the list has
     * already dropped it.
     */
    override fun onImageChosen(image: Image) {
        innerData.remove(image)
        imageLiveData.value = image
    }

    public override fun load(refresh: Boolean): w_2<List<Image>> =
            source?.load(refresh) ?: w_2.just(emptyList())

    fun addImage(image: Image) {
        innerData.add(image)
    }

    fun loadPost(post: Post?) {
        // Media that are not PhotoMedia are dropped. A null post or null medias list gives an
        // empty list, and a PhotoMedia with null media becomes Photo(0, "").
        val images = post?.medias
                ?.asSequence()
                ?.filterIsInstance<PhotoMedia>()
                ?.map { it.media ?: Photo(0, "") }
                ?.toList() ?: emptyList()
        source = StaticDataLoader(images)
        super.onStart()
    }

    override fun hasMore(): Boolean = source?.hasMore() ?: false
}
