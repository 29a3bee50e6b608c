package screen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen orientation and size of a context's display.
 */
public final class OrientationReader {

    private OrientationReader() {
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** The display height in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
