package ads

import android.content.Context
import app.ads.AdRequest

/**
 * The activity an [AdController] works for.
 */
interface AdHost {
    val isAdAllowed: Boolean
    fun getApplicationContext(): Context
    fun finish()
    fun createInterstitial(): AdRequest?
}
