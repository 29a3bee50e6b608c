package app.feed

/**
 * Receives the id of a tapped user row of the friends list.
 */
interface UserActionListener {
    fun selectUser(userId: Int)
}
