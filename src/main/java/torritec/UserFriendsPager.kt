/*
 * Pager of friends requests for one user. Each request carries the page number, cursor and page
 * size, and sends the user's id as excludeFriends.
 */
package torritec

import android.content.Context
import com.talrania.api.model.UserFriendsRequest
import com.talrania.user.model.User
import app.friends.suggest.SuggestPersonaPager

internal class UserFriendsPager(
    context: Context,
    private val user: User,
) : SuggestPersonaPager(context,user) {

    override fun createRequest(page: Int, cursor: Int?, pageSize: Int) = UserFriendsRequest(
        id = page,
        lastLoaded = cursor,
        nbItems = pageSize,
        excludeFriends = user.id
    )
}
