/*
 * Loads pages of friends keyed by the current user's id and sends the persona id as
 * excludeFollowers in each request. It then drops any user whose id the persona DAO lists among
 * the suggested user ids for that persona.
 */
package app.friends.suggest

import android.content.Context

import app.list.PagedLoader

import com.talrania.api.model.UserFriendsRequest
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Persona
import com.talrania.user.model.User

import io.reactivex.Single
import app.user.UserManager

open class SuggestPersonaPager(context: Context, private val persona: Persona) : PagedLoader<Int, UserFriendsRequest, Int, User>(context, "userFriends") {

    private val friendsSource = store.userFriends

    private val userManager = UserManager.getInstance(context)
    /**
     * cache() runs the DAO query once and replays its result for every page, so ids stored after
     * the first load are not seen by this pager.
     */
    private val friendIds = TalraniaDatabase.getDatabase(context).getPersonaDao().getSuggestedUserIds(persona.id).cache()

    override fun createPageSource() = friendsSource

    override fun createRequest(page: Int, nextPage: Int?, perPage: Int) =
        UserFriendsRequest(
            page.toInt(),
            perPage,
            nextPage as Int?,
            excludeFollowers = persona.id
        )

    override fun loadPage(reset: Boolean): Single<List<User>> {
        // Filters each loaded page against the cached id list, so a page can hold fewer than
        // perPage users or even none.
        return super.loadPage(reset).flatMap { friends ->
            friendIds.map { friendsIds ->
                friends.filter { friend -> friend.id !in friendsIds }
            }
        }
    }

    override fun getKeys(): Single<Int> = userManager.currentUserId2.toSingle()
}
