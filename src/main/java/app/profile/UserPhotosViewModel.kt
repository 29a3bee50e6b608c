/*
 * Paged list of a user's photo media, drawn from repository.userPhotos and cached under
 * "userPhotos". isAllowed matches images by the post's author through selectPersona. onProgress
 * resolves the user id and emits openGalleryEvent with the loaded items, the tapped index and the
 * total count.
 */
package app.profile

import android.app.Application
import app.livedata.SingleLiveEvent
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.R
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.util.image.model.Image
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
class UserPhotosViewModel(application: Application) : PagedViewModel<PhotoMedia>(application), ImagePostChecker {

    override val pagedSource: PagedFetcher<PagedResponse<PhotoMedia>, IdPagedRequest> = repository.userPhotos

    override val cacheKey = "userPhotos"

    override val listKey = "photos"

    override val titleRes = R.string.profile_photos_title

    override val allButtonRes = R.string.generic_all_f_button

    override fun isAllowed(image: Image, post: Post?): Boolean {
        // Prefers publishedBy, falls back to createdBy, and gives null when the post itself is
        // null.
        val p = post?.publishedBy ?: post?.createdBy
        return selectPersona(image, p)
    }

    val openGalleryEvent = SingleLiveEvent<PhotoMediaPage>()

    /**
     * The id is resolved on the io scheduler and the event is set on the main thread. The
     * subscription is tied to disposables, and a missing count is sent as 0.
     */
    override fun onProgress(index: Int) {
        logging.Logger2.log("====> openGallery index=$index")
        (if (userId == -1) settings.currentUserId2 else Maybe.just(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { id -> openGalleryEvent.value = PhotoMediaPage(id, innerData, index, count.value ?: 0) }
                .addTo(disposables)
    }

}
