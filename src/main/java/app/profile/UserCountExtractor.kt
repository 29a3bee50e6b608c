package app.profile

import com.talrania.user.model.UserProfileInfo

/**
 * Reads userCount from profile info, giving null when the info is null.
 */
private object UserCountExtractor : Function1<UserProfileInfo?, Int?> {
    override fun invoke(info: UserProfileInfo?): Int? {
        return info?.userCount
    }
}
