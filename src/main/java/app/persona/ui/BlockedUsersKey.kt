package app.persona.ui

/**
 * Key of one user's blocked-users list; idKey() is the id sent with the request and stored with
 * the "blockedUsers" feed.
 */
data class BlockedUsersKey(val userId: Int) {
    fun idKey(): Int = userId
}
