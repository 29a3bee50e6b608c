// Stand-in for the Smart AdServer SDK's utility holder (not served on Maven Central). The SDK sets
// its context when it starts; without the SDK nothing does, so it stays null.
package app.webview

import android.content.Context

object AdvertisingUtils {
    /** The context the ad SDK was started with; null while no ad SDK has started. */
    @JvmStatic
    var context: Context? = null
}
