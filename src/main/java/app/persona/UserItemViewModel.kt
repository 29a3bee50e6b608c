/*
 * Presents a User as a friendable persona row. Name, avatar and friend state come from the shared
 * personaInfo stream. The hidden state combines the friend repository's pending flag with a
 * pending role. The mutual-friend count and location text are fixed from the user at construction.
 * Detail clicks always select the user, and the follow confirmation uses add-friend or
 * remove-friend strings depending on the requested state.
 */
package app.persona

import android.content.Context
import androidx.lifecycle.LiveData
import app.livedata.LiveDataFactory
import app.livedata.map
import app.livedata.switchMap
import com.talrania.R
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import io.reactivex.Single

class UserItemViewModel(
    context: Context,
    user: User,
    position: Int,
    actionListener: PersonaListener<in User>
) : PersonaItemViewModel<User>(context, user, position, actionListener, false) {

    companion object {
        private val friendsLabelRes = R.plurals.users_common_friends

        private val addFriendIconRes = R.drawable.ic_user_add_new
        private val addedFriendIconRes = R.drawable.ic_user_added_new

        private const val confirmationRes = 2131231243
        private const val hasAvatarAction = true
    }

    /**
     * These flags are private and never reassigned here, so isCertified, isFollowing, isReadOnly
     * and isAllowed always report false.
     */
    private var friendRequestSent = false
    private var blocked = false
    private var readOnlyFlag = false
    private var loading = false

    /**
     * Wraps the count the user had at construction.
     */
    private val mutualFriendsCount: LiveData<Int> = LiveDataFactory.create(item.nbMutualFriends)

    override val followersLabelRes
        get() = friendsLabelRes

    override val addIconRes
        get() = addFriendIconRes

    override val addedIconRes
        get() = addedFriendIconRes

    override val roleLabel
        get() = nameFlow

    override val isSelectable: Boolean
        get() = hasAvatarAction

    private val notSelfFlow = friendRepository.getCurrentUserLiveData().map { it?.id != item.id }

    // pending while the repository flags this user or the persona role is still "pending"
    private val pendingFlow =
        friendRepository.isPendingLiveData(item.id).switchMap { pending -> personaInfo.map { info -> pending == true || info?.role == "pending" } }

    override val hiddenLive: LiveData<Boolean>
        get() = pendingFlow

    override val followingLive: LiveData<Boolean>
        get() = isFriendFlow

    override val extraValue: Int
        get() = confirmationRes

    override val avatar: LiveData<Photo?>
        get() = avatarFlow

    override val userCountLive: LiveData<Int>
        get() = mutualFriendsCount

    override val isCertified: Boolean
        get() = friendRequestSent

    override val isFollowing: Boolean
        get() = blocked

    /**
     * Adds the separator only when both parts contribute text. City "Lyon" with country "France"
     * gives "Lyon, France", a null or empty city gives "France", no country gives just the city,
     * and neither gives an empty string.
     */
    private val locationText: String = StringBuilder().apply {
        append(user.city ?: "")
        val country = user.country?.name
        if (country != null) {
            if (isNotEmpty()) append(", ")
            append(country)
        }
    }.toString()

    override val statusValue: String
        get() = locationText

    override val isReadOnly: Boolean
        get() = readOnlyFlag

    override val isAllowed: Boolean
        get() = loading

    /**
     * Another user's row can be befriended (true). If the filter drops the value, the Maybe
     * completes empty and toSingle emits its default of false.
     */
    override fun checkReadOnly(item: User): Single<Boolean> {
        return friendRepository.currentUserId2
            .filter { it != item.id }
            .map { true }
            .toSingle(false)
    }

    /**
     * Only the exact role "friend" counts; null info or any other role gives false.
     */
    private val isFriendFlow = personaInfo.map {
        val role = it?.role
        role == "friend"
    }

    private val avatarFlow: LiveData<Photo?> = personaInfo.map {
        it?.avatar
    }

    private val nameFlow: LiveData<String?> = personaInfo.map {
        it?.name
    }

    /**
     * true selects the add-friend title and message, and false selects the remove-friend pair;
     * both are string resource ids.
     */
    override fun buildFollowCounts(isFollowing: Boolean): Pair<Int, Int> {
        val result = if (isFollowing) {
            Pair(R.string.addFriend_confirmation_title, R.string.addFriend_confirmation_message)
        } else {
            Pair(
                R.string.removeFriend_confirmation_title,
                R.string.removeFriend_confirmation_message
            )
        }
        return result
    }

    /**
     * Unlike group rows, there is no access check before selecting.
     */
    override fun onDetailClick() {
        actionListener.onPersonaSelected(item)
    }
}
