package app.platform

import com.talrania.user.model.Platform

/**
 * Receives the check changes of the platform rows (PlatformItem).
 */
interface PlatformActionListener {
    fun setPlatformSelected(plaform: Platform, selected: Boolean)
}
