package core

import app.core.TagManager

/**
 * The analytics identity of the signed-in user: Home sets it whenever the current user changes
 * (null once signed out). Nothing is set while the TagManager has no analytics.
 */
object AnalyticsUser {
    fun setUserId(id: Int?) {
        TagManager.getInstance().analytics?.setUserId(id?.toString())
    }
}
