/*
 * Invisible, zero-size view whose only output is movingPartsSize, a bottom inset plus a height.
 * Each part comes from a source chosen by a flag. The inset is either the system bottom inset or a
 * fixed dimension attribute. The height is either the design bottom navigation height or a custom
 * dimension. Drawing, measuring and visibility changes are final no-ops.
 */
package com.talrania.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.insets.SystemInsets
import com.talrania.R

/**
 * 用于记录屏幕可能的有效区域的视图，不进行绘制。移动控件的位置需避开的区域，可以通过这些信息计算。
 */
class MovingPartsCollector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var useSystemInset: Boolean = false
    private var insetSize: Float = 0f

    private var useNavigationHeight: Boolean = false
    private var customSize: Float = 0f

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.MovingPartsCollector, defStyleAttr, 0
        ).apply {
            val systemInset = getBoolean(2, false)
            // The fixed dimension is read only when the system flag is off; otherwise insetSize
            // stays 0.
            if (!systemInset) {
                insetSize = getDimension(3, 0f)
            }
            useSystemInset = systemInset

            val navigationHeight = getBoolean(1, false)
            // The custom size is read only when the navigation flag is off; otherwise customSize
            // stays 0.
            if (!navigationHeight) {
                customSize = getDimension(0, 0f)
            }
            useNavigationHeight = navigationHeight

            recycle()
        }
    }

    @SuppressLint("MissingSuperCall")
    override final fun draw(canvas: Canvas) {
        // Nothing is here on purpose.
    }

    override final fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override final fun setVisibility(visibility: Int) {
        // Never stealth again.
    }

    val movingPartsSize: Float @SuppressLint("PrivateResource") get() {
        // Computed on each access. Example: system flag off with an 8 px inset attribute, and
        // navigation flag off with a 40 px custom size, gives 48 px.
        val bottomInset = if (useSystemInset) SystemInsets.getBottomInset(context) else insetSize
        val height = if (useNavigationHeight) {
            resources.getDimension(R.dimen.design_bottom_navigation_height)
        } else customSize
        return bottomInset + height
    }
}
