/*
 * Returns true when the given user id equals the stored profile's id.
 */
package app.profile

import com.talrania.user.model.UserProfile

private class UserIdEqualityChecker(private val profile: UserProfile) : Function1<Int, Boolean> {
    override fun invoke(userId: Int): Boolean {
        return userId == profile.id
    }

}
