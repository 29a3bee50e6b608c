/*
 * Constraint layout that, while canTouch is false, takes every touch event itself, so neither its
 * children nor its parent react to it. With canTouch true it behaves as a normal ConstraintLayout.
 */
package com.talrania.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class NoTouchConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var canTouch: Boolean = true

    /**
     * Returning true takes the gesture away from the children and routes it to onTouchEvent below.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (canTouch) {
            super.onInterceptTouchEvent(event)
        } else {
            true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (canTouch) {
            super.onTouchEvent(event)
        } else {
            true
        }
    }
}
