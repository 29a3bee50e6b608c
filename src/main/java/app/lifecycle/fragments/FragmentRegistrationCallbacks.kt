/*
 * Attaches FragmentLifecycleLogger to the fragment manager of every FragmentActivity as it is
 * created. It ignores every other activity lifecycle event and any activity that is not a
 * FragmentActivity.
 */
package app.lifecycle.fragments

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Activity lifecycle callbacks that register [FragmentLifecycleLogger] on every created [FragmentActivity]
 */
object FragmentRegistrationCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            // Passing false means fragments nested in child fragment managers are not reported,
            // only those added directly to this activity's manager.
            activity.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                    FragmentLifecycleLogger, false)
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

}
