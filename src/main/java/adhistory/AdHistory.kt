package adhistory

import android.content.Context

/**
 * When a full-screen ad was last shown (kept in preferences).
 */
class AdHistory private constructor(private val lastShown: Long) {

    fun lastShownAt(): Long = lastShown

    companion object {
        private const val PREFS = "ad_history"
        private const val KEY_LAST_SHOWN = "last_shown"

        /** The history, or null when no ad was shown yet. */
        @JvmStatic
        fun get(context: Context): AdHistory? =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getLong(KEY_LAST_SHOWN, -1L)
                .takeIf { it >= 0 }
                ?.let { AdHistory(it) }

        @JvmStatic
        fun markShown(context: Context, time: Long = System.currentTimeMillis()) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_SHOWN, time).apply()
        }
    }
}
