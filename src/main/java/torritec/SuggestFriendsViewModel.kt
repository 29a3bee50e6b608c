/*
 * View model for suggesting friends to a user. It pages through the user's friends with
 * UserFriendsPager and builds friends requests that send the persona's id as excludeFriends.
 * Suggestions go to the remote service first and are then recorded locally.
 */
package torritec

import android.app.Application
import com.talrania.api.model.UserFriendsRequest
import com.talrania.user.model.PersonaSuggestion
import com.talrania.user.model.User
import app.list.DataLoader
import app.livedata.getAppContext
import app.friends.suggest.SuggestPersonaViewModel
import io.reactivex.Completable
internal class SuggestFriendsViewModel(
    application: Application,
) : SuggestPersonaViewModel<User>(application) {

    override fun createDataLoader(persona: User): DataLoader<User> =
        UserFriendsPager(getAppContext(), persona)

    override fun createFriendsRequest(page: Int, pageSize: Int, cursor: Int?) =
        UserFriendsRequest(
            id = page,
            nbItems = pageSize,
            lastLoaded = cursor,
            excludeFriends = persona.id
        )

    /**
     * andThen runs the DAO inserts only after the remote call completes. If suggestUsers fails, no
     * suggestion is stored locally.
     */
    override fun suggestUsers(vararg userIds: Int): Completable =
        suggestionService
            .suggestUsers(persona.id, userIds)
            .andThen(Completable.fromAction { pushPersonaSuggestions(userIds) })

    private fun pushPersonaSuggestions(userIds: IntArray) = userIds.forEach {
        suggestionDao.insert(PersonaSuggestion(persona.profileType, persona.id, it))
    }
}
