package app.profile

import com.talrania.user.model.UserProfileInfo

/**
 * Reads upCount from profile info, giving null for null info.
 */
private object UpCountExtractor : Function1<UserProfileInfo?, Int?> {
    override fun invoke(info: UserProfileInfo?): Int? {
        return info?.upCount
    }
}
