/*
 * Loads the games a user's profile lists as common, as a single unpaged list. Each load reads the
 * user's profile from the repository's profile store and maps it through CommonGamesSelector to
 * its commonGames list.
 */
package app.event

import android.content.Context
import app.cache2.ContentRepository
import app.list.DataLoader
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Game
import com.talrania.user.model.UserProfile
import io.reactivex.Single
internal class CommonGamesLoader(context: Context, private val userId: Int) : DataLoader<Game> {

    private val profileStore = ContentRepository.getInstance(context).userProfile

    override fun load(refresh: Boolean): Single<List<Game>> {
        // A refresh goes through profileStore.fetch; other loads use profileStore.get.
        return (if (refresh) profileStore.fetch(IdRequest(userId))
                else profileStore.get(IdRequest(userId)))
                .map(CommonGamesSelector)
    }

    /**
     * The whole list comes with the profile, so there is never a second page.
     */
    override fun hasMore(): Boolean = false

    private object CommonGamesSelector : (UserProfile) -> List<Game> {
        override fun invoke(profile: UserProfile): List<Game> = profile.commonGames
    }

}
