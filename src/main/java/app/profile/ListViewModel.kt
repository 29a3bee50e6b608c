/*
 * Base for lists whose items come inside a user profile. The page loader works out the user id,
 * loads that profile from the content repository, then lets the subclass pick the items out of it.
 * The whole list arrives as one page.
 */
package app.profile

import android.app.Application
import androidx.lifecycle.LiveData
import app.cache2.ContentRepository
import app.livedata.MappedLiveData
import com.talrania.api.model.IdRequest
import com.talrania.user.model.UserProfile
import io.reactivex.Maybe
import io.reactivex.Single
abstract class ListViewModel<T : Any>(application: Application): BaseProfileViewModel<T>(application) {
    /**
     * Follows innerData, giving its size, or 0 while the data is null.
     */
    private val count = MappedLiveData(innerData) { it?.size ?: 0 }
    override fun getCount(): LiveData<Int> = count
    private val profileService = ContentRepository.getInstance(application).userProfile

    // -1 means no user was given
    private val currentUserId get() = if (userId == -1) null else userId

    val cacheEnabled: kotlin.Boolean get() = false

    override fun getPageLoader(refresh: kotlin.Boolean): Single<List<T>> {
        // A null id makes fromCallable complete empty, so switchIfEmpty takes the signed-in user's
        // id. For example, userId 42 requests IdRequest(42), while -1 requests the current user.
        return Maybe.fromCallable<Int> { currentUserId }
            .switchIfEmpty(settings.currentUserId2)
            .flatMapSingle { userId: Int ->
                if (refresh) {
                    profileService.fetch(IdRequest(userId))
                } else {
                    profileService.get(IdRequest(userId))
                }
            }.flatMap { fetchItems(it) }
    }

    abstract fun fetchItems(userProfile: UserProfile): Single<List<T>>

    /** The whole list comes with the profile, in one page. */
    override fun hasMore() = false

}
