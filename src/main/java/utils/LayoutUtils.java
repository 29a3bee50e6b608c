package utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Changes layout parameters of views.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** Sets the view's layout height in pixels. */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
