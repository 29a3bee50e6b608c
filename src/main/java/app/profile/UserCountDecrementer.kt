package app.profile

import com.talrania.user.model.UserProfileInfo

/**
 * Lowers the info's userCount by one in place, with no floor at zero.
 */
internal object UserCountDecrementer : Function1<UserProfileInfo, Unit> {
    override fun invoke(info: UserProfileInfo) {
        info.userCount = info.userCount.minus(1)
    }
}
