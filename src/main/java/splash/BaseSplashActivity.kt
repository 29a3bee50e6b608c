/*
 * Base splash activity that forwards its lifecycle callbacks to one lazily built controller and
 * finishes once the controller reports the splash done. The controller is created on first use and
 * then reused, and creation is synchronized so concurrent callers share one instance. onCreate
 * sets up the controller's state before onPostCreate registers the finish receiver and starts the
 * ad decision. Subclasses supply the dismissal hook, which runs just before the activity finishes.
 */
package splash

import app.ads.AdActivity
import android.os.Bundle

abstract class BaseSplashActivity : AdActivity(), SplashHost {

    private var helper: SplashController? = null

    /**
     * The controller copies this value into its pending count, so 0 means no pending tasks hold
     * the splash back.
     */
    override val splashMode: Int
        get() = 0

    override val isAdAllowed: Boolean
        get() = true

    @Synchronized
    protected fun getHelper(): SplashController = helper ?: SplashController(this).also { helper = it }

    protected abstract fun onSplashDismissed(
        finishRequested: Boolean
    )


    override fun keepSplashOnBack(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getHelper().onCreate(this, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        getHelper().onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getHelper().registerFinishReceiver(this)
    }

    override fun onResume() {
        super.onResume()
        getHelper().tryResumeDismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getHelper().onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        getHelper().onStart(this)
    }

    override fun onStop() {
        super.onStop()
        getHelper().onStop(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        getHelper().onTrimMemory(level)
    }

    override fun onSplashFinished(
        wasSkipped: Boolean,
        finishRequested: Boolean
    ) {
        // A skipped splash stays open. The controller's tryResumeDismiss can later clear the skip
        // flag and report again.
        if (!wasSkipped) {
            onSplashDismissed(finishRequested)
            finish()
        }
    }

}
