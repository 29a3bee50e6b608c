package utils;

import android.view.View;

/**
 * Measures views before they are laid out.
 */
public final class MeasureUtils {

    private MeasureUtils() {
    }

    /** The height the view wants when it may be at most maxWidth pixels wide. */
    public static int measureHeight(View view, int maxWidth) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }
}
