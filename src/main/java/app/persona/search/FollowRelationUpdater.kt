/*
 * Updates the current user's profile info from a persona relation; the follow chain passes it to
 * updateCurrentUserInfo.
 */
package app.persona.search

import com.talrania.persona.model.Persona
import com.talrania.user.model.UserProfileInfo

class FollowRelationUpdater(private val persona: Persona) : (UserProfileInfo) -> Unit {
    override fun invoke(userInfo: UserProfileInfo) {
        updateFromRelation(userInfo)
    }

    fun updateFromRelation(userInfo: UserProfileInfo) {
        userInfo.updateValueFromRelation(persona, true)
    }
}
