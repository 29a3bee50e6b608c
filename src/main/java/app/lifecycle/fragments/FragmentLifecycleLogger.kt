package app.lifecycle.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment lifecycle callbacks that ignore fragment start and stop events
 */
object FragmentLifecycleLogger
    : FragmentManager.FragmentLifecycleCallbacks() {

    // The base class already does nothing for these events, so these overrides add no behaviour.
    override fun onFragmentStarted(fragmentManager: FragmentManager, fragment: Fragment) {

    }

    override fun onFragmentStopped(fragmentManager: FragmentManager, fragment: Fragment) {

    }

}
