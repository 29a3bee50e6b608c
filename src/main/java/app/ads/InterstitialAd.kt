package app.ads

import adhistory.AdHistory
import android.app.Activity
import android.content.Context
import app.config.AdRequestConfig
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.SASInterstitialManager

/**
 * Full-screen ad of the ad server: loads it for the configured placement and shows it once loaded. The
 * callback hears that it started and that it is over (closed, failed or not filled); the time it was shown is
 * kept in [AdHistory].
 */
class InterstitialAd(private val context: Context, private val config: AdRequestConfig) : AdRequest {

    override fun interval(): Long = 0L

    override fun show(context: Context, callback: AdCallback) {
        val placement = SASAdPlacement(
            config.siteId?.toLongOrNull() ?: 0L,
            config.pageId,
            config.formatId.toLongOrNull() ?: 0L,
            null
        )
        val manager = SASInterstitialManager(context, placement)
        manager.setInterstitialListener(object : SASInterstitialManager.InterstitialListener {
            override fun onInterstitialAdLoaded(manager: SASInterstitialManager) {
                manager.show()
            }

            override fun onInterstitialAdFailedToLoad(manager: SASInterstitialManager, e: Exception) {
                callback.onAdCompleted()
            }

            override fun onInterstitialAdShown(manager: SASInterstitialManager) {
                AdHistory.markShown(this@InterstitialAd.context)
                (context as? Activity)?.let { callback.onAdStarted(it, System.currentTimeMillis()) }
            }

            override fun onInterstitialAdFailedToShow(manager: SASInterstitialManager, e: Exception) {
                callback.onAdCompleted()
            }

            override fun onInterstitialAdDismissed(manager: SASInterstitialManager) {
                callback.onAdCompleted()
            }
        })
        manager.loadAd()
    }
}
