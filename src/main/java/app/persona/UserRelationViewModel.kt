package app.persona

import android.app.Application
import app.cache2.FeedRequest
import app.livedata.SingleLiveEvent
import app.livedata.call
import persona.PersonaRepository
import com.talrania.user.model.User
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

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
    /**
     * Fires when a friend request or removal fails. It is the base refreshEvent, which the user
     * lists (PersonaListFragment, PersonaFansFragment) show as the generic error.
     */
    val errorEvent: SingleLiveEvent<Unit> get() = refreshEvent

    override fun buildRequest(persona: User, like: Boolean): Completable {
        val serverResult = if (like) getFollowRepository().addFriend(persona.id) else getFollowRepository().removeFriend(persona.id)
        return serverResult.andThen(
            getFriendRepository().currentUserId2
                .flatMap { id ->
                    getFriendRepository().updateUserInfo2(id.toInt()) {
                        updateValueFromRelation(persona, like)
                    }.toSingleDefault(id.toInt()).toMaybe()
                }
                .flatMapCompletable {
                    // Drops the cached profile and friends of the id from currentUserId, plus the
                    // friends feed, so they are fetched again with the new relation.
                    getProfileManager().invalidateStoreInfos(
                        FeedRequest("userProfile", it),
                        FeedRequest("userFriends", it),
                        FeedRequest("feed_friends")
                    )
                })
            .andThen(
                if (like) PersonaRepository.getInstance(getApplication<Application>()).savePersona(persona) else Completable.complete()).observeOn(AndroidSchedulers.mainThread())
            .doOnError { errorEvent.call() }
    }
}
