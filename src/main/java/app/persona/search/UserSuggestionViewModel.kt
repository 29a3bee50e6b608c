/*
 * Suggests users to befriend. Following one sends a friend request and then updates local user,
 * relation and persona state.
 */
package app.persona.search

import android.app.Application
import app.core.TagManager
import com.talrania.search.model.Suggestions
import com.talrania.user.model.User
import io.reactivex.Completable

class UserSuggestionViewModel(application: Application) : PersonaSuggestionViewModel<User>(application) {

    override fun followPersona(persona: User): Completable {
        // Pushed as soon as followPersona is called, before the Completable is subscribed, so it
        // fires even if the request fails.
        TagManager.newDataLayer().pushEvent("user_friendRequest_sent").push()
        // Each step starts only after the previous one completes, and a failure skips the rest.
        // Setting the role to "pending" makes PersonaItemViewModel show the user as followed.
        return membershipRepository.addFriend(persona.id)
                .andThen(userRepository.updateCurrentUserInfo { updateValueFromRelation(persona, true) })
                .andThen(relationRepository.updatePersonaRole(persona, "pending"))
                .andThen(personaRepository.markStaleAfterPersonaUpdate(persona))
                .andThen(userRepository.submitUserForReview(persona))
    }

    override fun extractItems(suggestions: Suggestions): List<User> = suggestions.users

}
