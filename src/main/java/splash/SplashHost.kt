package splash

import ads.AdHost

/**
 * The activity side of a SplashController: how long the splash is held and what happens when the
 * splash is over.
 */
interface SplashHost : AdHost {

    /** The number of holds the splash waits for (see SplashController.releasePending). */
    val splashMode: Int

    fun keepSplashOnBack(): Boolean

    fun onSplashFinished(wasSkipped: Boolean, finishRequested: Boolean)
}
