// Stand-in for the app's Facebook app-events logger (AppEventsLogger of the Facebook SDK, which is
// not served on Maven Central): screen views are not sent anywhere.
package app.analytics

import android.app.Activity

object FbEvents {

    @JvmStatic
    fun trackScreen(activity: Activity, isSlideshow: Boolean) {
    }
}
