/*
 * Decides when a splash screen may close by combining an optional ad, a one-second minimum display
 * time and a count of pending tasks. onCreate resets the shared flags under lock.
 * registerFinishReceiver then either shows an ad or completes at once. Ad callbacks set
 * readyToShow and call tryDismiss, which reports to the host only when it is ready and nothing is
 * pending. Delayed retries are posted to a main-thread handler. onCreate sends a local broadcast
 * with a hash code, which registered receivers compare before finishing their host.
 */
package splash

import adhistory.AdHistory
import ads.AdController
import ads.AdHost
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.UiThread
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SplashController(splashActivity: SplashHost) : AdController(splashActivity) {

    private val lock = Any()
    private val handler = Handler(Looper.getMainLooper())
    private val splashMode = splashActivity.splashMode

    private var splashEnabled = true
    private var finishRequested = false
    private var started = false
    private var canResume = false
    private var readyToShow = false
    private var skipRequested = false
    private var pendingCount = 0
    private var startTime = 0L


    // Keeps the splash visible for at least one second after it started.
    @UiThread
    protected fun tryDismiss(
        skippable: Boolean
    ) {
        synchronized(lock) {
            // Nothing happens until readyToShow is set and the pending count, which starts at
            // splashMode and drops once per releasePending call, reaches zero.
            if (readyToShow && pendingCount <= 0) {
                val timePassed = System.currentTimeMillis()

                // timePassed holds the current clock, so the delay is startTime + 1000 minus now.
                // For example, startTime 5000 and now 5300 post a retry after 700 ms. That retry
                // is not skippable, so it then reports to the host.
                if (skippable && timePassed - startTime < 1000L)
                    handler.postDelayed(
                        {
                            tryDismiss(
                                false
                            )
                        },
                        (1000L - timePassed) + startTime
                    )
                else if (activityRef != null && activityRef.get() != null)
                    (activityRef.get() as SplashHost).onSplashFinished(
                        skipRequested,
                        finishRequested
                    )
            }
        }
    }

    // Finishes this splash screen when another one announces itself.
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            // Finishes the host when the broadcast's hash code differs from the value hashCode()
            // returns here. A missing extra reads as -1.
            if (intent.getIntExtra(
                    "EASY_HASH_CODE_ACTIVITY",
                    -1
                ) != hashCode() && activityRef.get() != null
            )
                (activityRef.get() as AdHost).finish()
        }
    }

    override fun onAdStarted(
        activity: Activity,
        startTime: Long
    ) {
    }

    override fun onAdCompleted() {
        super.onAdCompleted()
        // Only the first completion or status event marks the splash ready; later events find
        // readyToShow already true and do nothing.
        if (!readyToShow) {
            synchronized(lock) {
                readyToShow = true
            }
            tryDismiss(
                true
            )
        }
    }

    public override fun onCreate(
        context: Context,
        savedInstanceState: Bundle?
    ) {
        super.onCreate(
            context,
            savedInstanceState
        )
        synchronized(lock) {
            // With no ad request the splash is ready at once; otherwise it waits for an ad
            // callback.
            readyToShow = adRequest() == null
            skipRequested = false
            pendingCount = splashMode
            finishRequested = false
        }

        // startTime is recorded only when an ad or pending tasks can delay dismissal. The plain
        // case instead retries after a fixed second as a non-skippable dismissal.
        if (adRequest() != null || splashMode != 0)
            synchronized(lock) {
                this.startTime = System.currentTimeMillis()
            }
        else
            handler.postDelayed(
                {
                    tryDismiss(
                        false
                    )
                },
                1000L
            )

        // Announces this controller to receivers that are already registered for the splash
        // broadcast.
        broadcastHashCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activityRef.get() != null)
            LocalBroadcastManager.getInstance((activityRef.get() as AdHost).getApplicationContext())
                .unregisterReceiver(finishReceiver)
    }

    fun maybeShowAd(
        context: Context?
    ) {
        if (context == null) return
        val currentTime = System.currentTimeMillis()
        val savedInfo = AdHistory.get(context)
        val pastTime =
            currentTime - (savedInfo?.lastShownAt() ?: 0L)

        // The ad is shown only when the splash is enabled, an ad request exists, more time than
        // its interval has passed since the last recorded showing and the host allows ads. With no
        // history the last showing counts as time zero. For example, an interval of 60000 with the
        // ad last shown 30000 ms ago falls through.
        if (splashEnabled && adRequest() != null && pastTime > adRequest()!!.interval()) {
            if (activityRef.get() != null && (activityRef.get() as AdHost).isAdAllowed) {
                adRequest()!!.show(
                    context,
                    this
                )
                return
            }
        }
        // Each path that does not show an ad completes immediately, which marks the splash ready.
        onAdCompleted()
    }

    fun broadcastHashCode() {
        if (activityRef == null || activityRef.get() == null) return
        val intent = Intent("EASY_SPLASH_BROADCAST_KEY")
        intent.putExtra(
            "EASY_HASH_CODE_ACTIVITY",
            hashCode()
        )
        LocalBroadcastManager.getInstance((activityRef.get() as AdHost).getApplicationContext())
            .sendBroadcast(intent)
    }


    /**
     * Needs a non-null context. It registers for the splash broadcast first and then starts the ad
     * decision.
     */
    fun registerFinishReceiver(
        context: Context?
    ) {
        LocalBroadcastManager.getInstance(
            context!!
        ).registerReceiver(
            finishReceiver,
            IntentFilter("EASY_SPLASH_BROADCAST_KEY")
        )
        maybeShowAd(
            context
        )
    }


    fun tryResumeDismiss() {
        // Acts only when an ad request exists, a skip was requested, an ad status has arrived and
        // canResume is set. It then clears the skip and reports as non-skippable.
        if (adRequest() != null && skipRequested && started && canResume) {
            synchronized(lock) {
                skipRequested = false
            }
            tryDismiss(
                false
            )
        }
    }

    override fun onAdStatus(
        status: Int
    ) {
        super.onAdStatus(
            status
        )
        started = true
        if (!readyToShow) {
            synchronized(lock) {
                // Statuses 6 and 1 set the skip flag, which makes the host keep the splash open.
                // Only status 4 applies the one-second minimum.
                skipRequested =
                    skipRequested || status == 6 || status == 1
                readyToShow = true
            }
            tryDismiss(
                status == 4
            )
        }
    }

    /**
     * Each call releases one pending task, so dismissal can go ahead after splashMode calls.
     */
    fun releasePending() {
        onAdClosed(
            0
        )
    }

    /**
     * Status 2 sets finishRequested, which stays set and is passed to the host. releasePending
     * always passes 0, so it never sets the flag.
     */
    private fun onAdClosed(
        status: Int
    ) {
        synchronized(lock) {
            pendingCount--
            finishRequested =
                finishRequested || status == 2
        }
        tryDismiss(
            true
        )
    }

    companion object
}
