/*
 * Loads the platforms on a user's profile as a single unpaged list. Each load reads the user's
 * profile from the repository's profile store and maps it through PlatformsSelector to its
 * platforms list.
 */
package app.event

import android.content.Context
import app.cache2.ContentRepository
import app.list.DataLoader
import com.talrania.api.model.IdRequest
import com.talrania.user.model.Platform
import com.talrania.user.model.UserProfile
import io.reactivex.Single
internal class UserPlatformsLoader(context: Context, private val userId: Int) : DataLoader<Platform> {

    private val profileStore = ContentRepository.getInstance(context).userProfile

    override fun load(refresh: Boolean): Single<List<Platform>> {
        // A refresh goes through profileStore.fetch; other loads use profileStore.get.
        return (if (refresh) profileStore.fetch(IdRequest(userId))
                else profileStore.get(IdRequest(userId)))
                .map(PlatformsSelector)
    }

    /**
     * The platforms come with the profile, so there is never a second page.
     */
    override fun hasMore(): Boolean = false

    private object PlatformsSelector : (UserProfile) -> List<Platform> {
        override fun invoke(profile: UserProfile): List<Platform> = profile.platforms
    }

}
