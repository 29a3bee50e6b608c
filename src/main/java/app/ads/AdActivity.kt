package app.ads

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ads.AdHost

/**
 * Activity that may show a full-screen ad: [createInterstitial] gives the ad, shown when the activity is
 * created if [shouldShowInterstitial].
 */
abstract class AdActivity : AppCompatActivity(), AdHost, AdCallback {

    override val isAdAllowed: Boolean
        get() = true

    override fun createInterstitial(): AdRequest? = null

    open fun shouldShowInterstitial(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && isAdAllowed && shouldShowInterstitial()) {
            createInterstitial()?.show(this, this)
        }
    }

    override fun onAdStarted(activity: Activity, startTime: Long) = Unit

    override fun onAdStatus(status: Int) = Unit

    override fun onAdCompleted() = Unit
}
