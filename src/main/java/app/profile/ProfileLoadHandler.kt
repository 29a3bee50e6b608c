/*
 * Takes a loaded profile. When flag is set, it clears nbFriendsField and isBlockedField and
 * reloads through loadProfile with the app context; otherwise it fires fetchEvent.
 */
package app.profile

import app.livedata.fire
import app.livedata.getAppContext
import com.talrania.user.model.UserProfile

internal class ProfileLoadHandler(
    private val flag: Boolean,
    private val viewModel: UserProfileViewModel
) : Function1<UserProfile, Unit> {
    override fun invoke(profile: UserProfile) {
        if (flag) {
            viewModel.nbFriendsField.set(false)
            viewModel.isBlockedField.set(false)
            viewModel.loadProfile(viewModel.getAppContext())
        } else {
            viewModel.fetchEvent.fire()
        }
    }
}
