/*
 * True only when the profile is non-null and its friendStatus is exactly "friend".
 */
package app.profile

import com.talrania.user.model.UserProfile

private object FriendStatusChecker : Function1<UserProfile?, Boolean> {
    override fun invoke(profile: UserProfile?): Boolean {
        return profile?.friendStatus == "friend"
    }
}
