package app.ads

import android.content.Context

/**
 * An ad that can be shown full screen; [interval] is the least time in ms between two ads.
 */
interface AdRequest {
    fun interval(): Long
    fun show(context: Context, callback: AdCallback)
}
