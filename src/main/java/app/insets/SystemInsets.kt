package app.insets

import android.content.Context

/**
 * Sizes of the system bars, from the platform dimensions.
 */
object SystemInsets {
    /** Height in pixels of the navigation bar at the bottom of the screen, 0 when there is none. */
    @JvmStatic
    fun getBottomInset(context: Context): Float {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimension(id) else 0f
    }
}
