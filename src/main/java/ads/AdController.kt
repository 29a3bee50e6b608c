package ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.ads.AdCallback
import app.ads.AdRequest
import java.lang.ref.WeakReference

/**
 * Runs the ad flow of a host activity, which forwards its lifecycle here; the ad is the host's interstitial,
 * asked for once.
 */
open class AdController(host: AdHost) : AdCallback {

    @JvmField
    protected val activityRef: WeakReference<AdHost> = WeakReference(host)

    private val request: AdRequest? by lazy { activityRef.get()?.createInterstitial() }

    fun adRequest(): AdRequest? = request

    open fun onCreate(context: Context, savedInstanceState: Bundle?) {}

    open fun onDestroy() {}

    open fun onStart(activity: Activity) {}

    open fun onStop(activity: Activity) {}

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onTrimMemory(level: Int) {}

    override fun onAdStarted(activity: Activity, startTime: Long) {}

    override fun onAdStatus(status: Int) {}

    override fun onAdCompleted() {}
}
