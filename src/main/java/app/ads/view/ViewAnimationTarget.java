/*
 * Contract for a screen that swaps its content views and progress bar, with or without animation.
 */
package app.ads.view;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewAnimationTarget {
    View[] getContentViews();
    View getProgressBar();
    void switchViews(boolean animation, @NonNull View[] hide, @NonNull View[] show);
}
