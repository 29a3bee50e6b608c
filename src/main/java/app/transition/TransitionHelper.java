/*
 * Configures an activity's window transitions: applyTransitions requests content transitions,
 * optionally postpones the enter transition and installs four inflated transitions, while
 * startPostponedTransition resumes a postponed one. The protected factory methods supply each
 * transition and can be overridden.
 */
package app.transition;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Window;

import com.talrania.R;

import anim.TransitionSupport;

/**
 * Helper class to set up the window transitions of an activity
 */
public class TransitionHelper {

    /**
     * <p>Apply transition on give activity</p>
     *
     * @param sourceActivity activity to apply to transitions
     */
    public void applyTransitions(Activity sourceActivity) {
        // Window features must be requested before the content view is set, so applyTransitions
        // has to run before setContentView.
        sourceActivity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // Lets the enter transition start as soon as possible instead of waiting for the exit
        // transition to finish.
        sourceActivity.getWindow().setAllowEnterTransitionOverlap(true);
        // When postponed, the enter transition waits until startPostponedTransition is called.
        if (TransitionSupport.shouldPostponeEnterTransition(sourceActivity)) {
            sourceActivity.postponeEnterTransition();
        }

        // Shared elements share one resource for enter and exit, and window enter and exit share
        // another; each factory call inflates a new Transition.
        sourceActivity.getWindow().setSharedElementEnterTransition(createSharedEnterTransition(sourceActivity));
        sourceActivity.getWindow().setSharedElementExitTransition(createSharedExitTransition(sourceActivity));
        sourceActivity.getWindow().setEnterTransition(createEnterTransition(sourceActivity));
        sourceActivity.getWindow().setExitTransition(createExitTransition(sourceActivity));
    }

    /**
     * <p>Begin postponed transition</p>
     *
     * @param sourceActivity current activity
     */
    public void startPostponedTransition(Activity sourceActivity) {
        // Resume transition
        TransitionSupport.startPostponedEnterTransition(sourceActivity);
    }

    /**
     * Targets API 21, where window transitions are available.
     */
    @TargetApi(21)
    protected Transition createEnterTransition(Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_fade);
    }

    @TargetApi(21)
    protected Transition createExitTransition(Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_fade);
    }

    @TargetApi(21)
    protected Transition createSharedEnterTransition(Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_change_bounds_and_image_transform);
    }

    @TargetApi(21)
    protected Transition createSharedExitTransition(Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_change_bounds_and_image_transform);
    }
}
