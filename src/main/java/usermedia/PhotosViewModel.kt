/*
 * Backs the photo list: a private loader pages one user's photos from the userPhotos store.
 * createLoader adapts that loader to the ViewableMedia type the base class expects.
 */
package usermedia

import android.app.Application
import android.content.Context
import app.list.DataLoader
import app.list.mapBatches
import app.livedata.appContext
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.ViewableMedia

class PhotosViewModel(application: Application) : MediaViewModel(application) {

    private class PhotosLoader(
        userId: Int,
        context: Context
    ) : UserMediaLoader<PhotoMedia>(
        context,
        "userPhotos",
        userId
    ) {

        private val pageSource =
            store.userPhotos

        override fun createPageSource() = pageSource
    }

    override fun createLoader(userId: Int): DataLoader<ViewableMedia<*>> = PhotosLoader(
        userId,
        appContext
    )
        .mapBatches { it!! }

}
