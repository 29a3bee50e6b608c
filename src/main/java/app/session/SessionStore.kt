package app.session

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide values that last for one signed-in session; UserManager.logout clears them.
 */
class SessionStore private constructor() {

    companion object {
        private val instance = SessionStore()

        fun getInstance(): SessionStore = instance
    }

    private val values = ConcurrentHashMap<String, Any>()

    fun clear() {
        values.clear()
    }
}
