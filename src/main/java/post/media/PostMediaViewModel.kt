/*
 * Shows the photo media of a post as a fixed list. loadPhotos keeps only PhotoMedia items, wraps
 * them in a static loader and starts loading. Paging and hasMore delegate to that loader, so
 * loadPhotos must run before either is used.
 */
package post.media

import android.app.Application
import app.media.MediaListViewModel
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.ViewableMedia
import app.list.DataLoader
import app.list.StaticDataLoader
import io.reactivex.Single as w_2

class PostMediaViewModel(application: Application): MediaListViewModel(application) {

    private lateinit var dataLoader: DataLoader<ViewableMedia<*>>

    private var hasMore = false

    override fun getPageLoader(refresh: Boolean): w_2<List<ViewableMedia<*>>> {
        return dataLoader.getPageLoader(refresh)
    }

    fun loadPhotos(post: Post) {
        val items = ArrayList<ViewableMedia<*>>()
        // Other media kinds are skipped, so a post without photos yields an empty list.
        post.medias.forEach { media ->
            if (media is PhotoMedia) {
                items.add(media)
            }
        }
        this.dataLoader = StaticDataLoader(items)
        onStart()
    }

    override fun hasMore(): Boolean = dataLoader.hasMore()

    override fun isRefreshAllowed(): Boolean = hasMore
}
