package app.attrs

/**
 * The current user's id once resolved, kept so later reads skip the lookup; null until set.
 */
object UserAttrs {
    @Volatile
    private var currentUserId: Int? = null

    @JvmStatic
    fun getCurrentUserId(): Int? = currentUserId

    @JvmStatic
    fun setCurrentUserId(id: Int) {
        currentUserId = id
    }
}
