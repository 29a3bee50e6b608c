/*
 * Shared base for persona list view models: it republishes list callbacks and the selected persona
 * through event fields, and builds the Completable that list rows run to follow or unfollow a
 * persona. Following records an analytics event and creates a relation, while unfollowing looks up
 * the current user id and deletes the relation. Either request is then chained to the persona role
 * update, the current user's info update and the profile cache invalidation, in that order.
 */
package app.persona

import android.app.Application
import app.api.ApiClient
import app.api.TalraniaApi
import app.cache2.ContentRepository
import app.core.TagManager
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import app.user.UserManager
import com.talrania.persona.model.Persona
import io.reactivex.Completable
import persona.PersonaRepository

abstract class BasePersonaViewModel<T : Persona>(application: Application) : PagedListViewModel<T>(application), PersonaListener<T> {
    private val profileManager: ContentRepository = ContentRepository.getInstance(application)
    private val friendRepository: UserManager = UserManager.getInstance(application)

    private val personaRepository: PersonaRepository = PersonaRepository.getInstance(application)
    val personaLiveData = SingleLiveEvent<T>()
    open var subscribed = false
    val memberCount = SingleLiveEvent<Int>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val followerCount = SingleLiveEvent<Int>()
    private val followRepository: TalraniaApi = ApiClient.getInstance(application).apiService

    /**
     * The analytics event is sent while the request is being built, before anything subscribes;
     * the rest of the work runs only when the returned Completable is subscribed.
     */
    override fun buildRequest(persona: T, subscribe: Boolean): Completable {
        var request =
            if (subscribe) {
                // notify analytics of user following persona profile
                TagManager.newDataLayer().event("user_follow_profile")
                    .put("profile_id", persona.id).put("profile_name", persona.name ?: "")
                    .put("profile_type", persona.profileType)
                    .put("profil_nb_members", persona.userCount ?: 0)
                    .send();
                followRepository.createRelation(persona.id)
            } else {
                // delete follow action
                friendRepository.currentUserId2.flatMapCompletable { userId -> getFollowRepository().deleteRelation(persona.id, userId) }
            }

        // update persona role, then user info, then profile
        val role = if (subscribe) "member" else "none"

        // Each andThen step starts only after the previous one completes, so a failed relation
        // call stops the role, user info and cache updates; the role is "member" on follow and
        // "none" on unfollow.
        return request.andThen(personaRepository.updatePersonaRole(persona, role))
                .andThen(friendRepository.updateCurrentUserInfo { updateValueFromRelation(persona, subscribe) })
                .andThen(profileManager.markStaleAfterPersonaUpdate(persona))
    }

    override fun onPersonaSelected(persona: T) = personaLiveData.setValue(persona)

    protected fun getFollowRepository() = followRepository

    protected fun getProfileManager() = profileManager

    protected fun getFriendRepository() = friendRepository

    /**
     * Takes a size from the listener and republishes it as followerCount; onPageChanged below does
     * the same with its number for memberCount.
     */
    override fun onProgress(size: Int) {
        followerCount.value=size
    }

    override fun onPageChanged(pageNum: Int) {
        memberCount.value = pageNum
    }

}
