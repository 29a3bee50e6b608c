package app.profile

import com.talrania.user.model.User

/**
 * True only when integer is non-null and equals the stored user's id.
 */
private class UserIdMatcher(private val user: User?) : Function1<Int?, Boolean> {
    override fun invoke(integer: Int?): Boolean {
        return integer != null && user?.id == integer
    }
}
