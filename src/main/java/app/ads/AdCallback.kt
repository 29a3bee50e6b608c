package app.ads

import android.app.Activity

/**
 * Progress of a shown ad: started (the activity showing it, when), a status code from the ad SDK, completed
 * (closed, failed or not filled).
 */
interface AdCallback {
    fun onAdStarted(activity: Activity, startTime: Long)
    fun onAdStatus(status: Int)
    fun onAdCompleted()
}
