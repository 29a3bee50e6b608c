package anim;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * Version guards for the activity transitions of app.transition.TransitionHelper: activity
 * transitions exist from API 21 on, and TransitionHelper itself does no version check.
 */
public final class TransitionSupport {

    private TransitionSupport() {
    }

    /** The enter transition is postponed only where activity transitions exist. */
    public static boolean shouldPostponeEnterTransition(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void startPostponedEnterTransition(Activity activity) {
        ActivityCompat.startPostponedEnterTransition(activity);
    }
}
