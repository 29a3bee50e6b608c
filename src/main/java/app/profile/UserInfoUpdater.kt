/*
 * Holds a User and takes UserProfileInfo, but invoke has an empty body, so a call has no effect.
 */
package app.profile

import com.talrania.user.model.User
import com.talrania.user.model.UserProfileInfo

private class UserInfoUpdater(private val user: User) : Function1<UserProfileInfo, Unit> {
    override fun invoke(info: UserProfileInfo) {
        // Leaves the info unchanged.
    }
}
