package app.screen;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window flags of the player screen.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Shows the status and navigation bars again. */
    public static void restoreSystemUi(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Hides the status and navigation bars when fullscreen is true, else restores them. */
    public static void setFullscreen(Activity activity, boolean fullscreen) {
        if (!fullscreen) {
            restoreSystemUi(activity);
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
