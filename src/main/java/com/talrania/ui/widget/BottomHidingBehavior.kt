/*
 * Coordinator behaviour that slides its child down by its own height when vertical nested
 * scrolling or flinging moves one way, and back to zero when it moves the other. Pre-scroll and
 * fling callbacks set scrollDirection. updateHiddenState turns that direction and the hidden flag
 * into at most one animation per change of state. The animation runs through a single reused
 * ViewPropertyAnimatorCompat. Only nested scrolls with a vertical axis are accepted.
 */
package com.talrania.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

class BottomHidingBehavior<V : View> @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<V>(context, attrs) {
    private var unconsumedScrollY = 0
    /**
     * Vertical pre-scroll summed since the last reversal; its sign decides whether a new dy counts
     * as a change of direction.
     */
    private var preScrollY = 0
    private var unconsumedDirection = 0
    /**
     * 1 means the child should hide (positive dy or velocity), -1 means it should show, and 0
     * holds until the first reversal or fling.
     */
    private var scrollDirection = 0
    /**
     * True while the child sits translated down by its full height.
     */
    private var hidden = false
    private var animator: ViewPropertyAnimatorCompat? = null

    companion object {
        private val interpolator = LinearOutSlowInInterpolator()
    }

    private fun animateTranslationY(child: V, translationY: Int) {
        ensureAnimator(child)
        animator?.run {
            translationY(translationY.toFloat())
            start()
        }
    }

    /**
     * The first call builds the animator with a 100 ms duration and the shared interpolator; later
     * calls cancel the running animation so the new target starts from the current position.
     */
    private fun ensureAnimator(child: V) {
        if (null == animator) {
            animator = ViewCompat.animate(child)
                .setDuration(100L)
                .setInterpolator(interpolator)
        } else {
            animator?.cancel()
        }
    }

    private fun updateHiddenState(child: V, scrollDirection: Int) {
        val animate: Boolean
        val translationY: Int
        // Example: while shown, direction 1 animates to translationY equal to the child height;
        // further direction-1 events fall to the last branch and start no animation.
        if (scrollDirection == -1 && hidden) {
            animate = true
            translationY = 0
            hidden = false
        } else if (scrollDirection == 1 && !hidden) {
            animate = true
            translationY = child.height
            hidden = true
        } else {
            animate = false
            translationY = 0
        }
        if (animate) {
            animateTranslationY(child, translationY)
        }
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: V, target: View, velocityX: Float,
        velocityY: Float, consumed: Boolean
    ): Boolean {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
        // A velocity of exactly zero counts as -1 and so reveals the child.
        scrollDirection = if (velocityY > 0f) 1 else -1
        updateHiddenState(child, scrollDirection)
        return true
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V, target: View, dx: Int,
        dy: Int, consumed: IntArray, type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        when {
            // Direction changes only when dy's sign opposes the nonzero sum. Example: a sum of -30
            // and dy 8 resets the sum to 0, sets direction 1, then leaves the sum at 8. From a sum
            // of 0, a run of same-sign dy sets no direction.
            dy > 0 && preScrollY < 0 -> {
                preScrollY = 0
                scrollDirection = 1
            }
            dy < 0 && preScrollY > 0 -> {
                preScrollY = 0
                scrollDirection = -1
            }
        }
        preScrollY += dy
        updateHiddenState(child, scrollDirection)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V, target: View, dxConsumed: Int,
        dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
        when {
            dyUnconsumed > 0 && unconsumedScrollY < 0 -> {
                unconsumedScrollY = 0
                unconsumedDirection = 1
            }
            dyUnconsumed < 0 && unconsumedScrollY > 0 -> {
                unconsumedScrollY = 0
                unconsumedDirection = -1
            }
        }
        unconsumedScrollY += dyUnconsumed
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean {
        // Accepts any scroll whose axes include vertical; declining the others keeps every nested
        // callback here from running for them.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }
}
