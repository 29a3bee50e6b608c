package app.persona

import android.app.Application
import app.cache2.FeedRequest
import app.livedata.call
import com.talrania.user.model.User
import wh.b_2
import yh.a_2

/**
 * Manages interaction with a user relation:
 * - Keep in touch with the api service
 * - Coherence in user and relation in database
 */
abstract class UserRelationViewModel constructor(application: Application)  : BasePersonaViewModel<User>(application) {

    /**
     * Calls addFriend when like is true and removeFriend otherwise. The persona is saved locally
     * only when like is true.
     */
    override fun subscribeToRelation(persona: User, like: Boolean): b_2 {
        val serverResult = if (like) followRepository.addFriend(persona.id) else followRepository.removeFriend(persona.id)
        return serverResult.f(
            friendRepository.currentUserId()
                .p { id ->
                    friendRepository.updateUserInfo(id.toInt()) {
                        updateValueFromRelation(persona, like)
                    }.G(id.toInt()).L()
                }
                .q {
                    // Drops the cached profile and friends of the id from currentUserId, plus the
                    // friends feed, so they are fetched again with the new relation.
                    profileManager.invalidate(
                        FeedRequest("userProfile", it),
                        FeedRequest("userFriends", it),
                        FeedRequest("feed_friends")
                    )
                })
            .f(
                if (like) friendRepository.saveFriend(persona) else b_2.k()).v(a_2.b())
            .o { errorEvent.call() }
    }
}
