/*
 * Reads groupCount from profile info, giving null when the info is null.
 */
package app.profile

import com.talrania.user.model.UserProfileInfo

private object GroupCountExtractor : Function1<UserProfileInfo?, Int?> {
    override fun invoke(info: UserProfileInfo?): Int? {
        return info?.groupCount
    }
}
