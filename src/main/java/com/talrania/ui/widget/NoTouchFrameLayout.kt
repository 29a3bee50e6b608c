/*
 * Frame layout that can be made inert: with canTouch false it intercepts and consumes all touch
 * events, so children never see them and no unhandled event passes upward.
 */
package com.talrania.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class NoTouchFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var canTouch: Boolean = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (canTouch) {
            super.onInterceptTouchEvent(event)
        } else {
            true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consuming the event here keeps blocked touches from falling through to the views behind.
        return if (canTouch) {
            super.onTouchEvent(event)
        } else {
            true
        }
    }
}
