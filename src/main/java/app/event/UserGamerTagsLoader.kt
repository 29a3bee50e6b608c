/*
 * Reads one user's gamertags from the profile store. Refresh forces a fetch, otherwise get may
 * answer from cache, and the gamertags list is taken from the profile.
 */
package app.event

import android.content.Context
import app.cache2.ContentRepository
import app.list.DataLoader
import com.talrania.api.model.IdRequest
import com.talrania.user.model.GamerTag
import com.talrania.user.model.UserProfile
import io.reactivex.Single

/**
 * The whole list comes from the user's profile in one load.
 */
internal class UserGamerTagsLoader(context: Context, private val userId: Int) : DataLoader<GamerTag> {

    private val profileStore = ContentRepository.getInstance(context).userProfile

    override fun load(refresh: Boolean): Single<List<GamerTag>> {
        return (if (refresh) profileStore.fetch(IdRequest(userId))
                else profileStore.get(IdRequest(userId)))
                .map(GamerTagsSelector)
    }

    /**
     * Everything arrives with the first load, so there is never a next page.
     */
    override fun hasMore(): Boolean = false

    /**
     * One stateless object is reused as the map function for every load.
     */
    private object GamerTagsSelector : (UserProfile) -> List<GamerTag> {
        override fun invoke(profile: UserProfile): List<GamerTag> = profile.gamertags
    }
}
