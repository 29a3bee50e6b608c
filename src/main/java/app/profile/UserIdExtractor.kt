package app.profile

import com.talrania.user.model.User

/**
 * Returns the user's id, or null when the user is null.
 */
private object UserIdExtractor : Function1<User?, Int?> {
    override fun invoke(u: User?): Int? {
        return u?.id
    }
}
