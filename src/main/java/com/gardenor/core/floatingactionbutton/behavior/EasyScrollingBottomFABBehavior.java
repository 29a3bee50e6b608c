/*
 * Coordinator behavior that slides its child down out of view during vertical nested scrolls and
 * back up when the scroll direction reverses. onLayoutChild works out the distance on every
 * layout, onStartNestedScroll admits the scroll, and onNestedScroll starts a 200 ms translationY
 * animation, skipping events that arrive while one is still running.
 */
package com.gardenor.core.floatingactionbutton.behavior;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class EasyScrollingBottomFABBehavior extends CoordinatorLayout.Behavior<View> {

    private int fabOffset;
    private ObjectAnimator translationAnimator;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View fabAnchor,
                                 int layoutDirection) {
        final int bottomMargin =
                ((CoordinatorLayout.LayoutParams) fabAnchor.getLayoutParams()).bottomMargin;
        // Height plus bottom margin, for example 56 + 16 = 72 px, is enough to push a view resting
        // on its margin fully past the parent's bottom edge.
        fabOffset = fabAnchor.getHeight() + bottomMargin;
        return super.onLayoutChild(parent, fabAnchor, layoutDirection);
    }

    /**
     * Moves the button out of sight below the bottom edge when the total vertical scroll delta is positive,
     * and brings it back otherwise, unless an animation is already running.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (translationAnimator == null || !translationAnimator.isRunning()) {
            translationAnimator =
                    ObjectAnimator.ofFloat(child, "translationY", dyConsumed + dyUnconsumed > 0 ? fabOffset : 0);
            translationAnimator.setDuration(200L);
            translationAnimator.start();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
