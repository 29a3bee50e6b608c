/*
 * Toolbar whose background shifts from transparent toward an overlay color as a target view
 * scrolls, reaching the full overlay once the scroll passes a maximum distance. The target is
 * found by id when the toolbar is attached to a window. A scroll listener suited to the target's
 * type and the API level feeds its scrollY into updateOverlay, and that listener is removed again
 * on detach. The color, the maximum distance and the target id come from styled attributes.
 */
package com.talrania.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.databinding.adapters.ListenerUtil
import color.ColorBlender
import com.talrania.R
import app.ext.findContentView

class ObscuringToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    private val colorBlender: ColorBlender = ColorBlender.getInstance()

    @ColorInt
    private var overlayColor: Int = 0
    /**
     * Scroll offset in pixels at which the overlay is fully applied. Zero or less keeps the
     * toolbar transparent at every scroll position.
     */
    private var maxScrollDistance: Float = 0f

    @IdRes
    private var scrollTargetId: Int = -1
    private var scrollTarget: View? = null

    init {
        context
            .obtainStyledAttributes(attrs, R.styleable.ObscuringToolbar, defStyleAttr, 0)
            .also {
                overlayColor = it.getColor(0, 0)
                maxScrollDistance =
                    it.getDimension(1, 0f)
                scrollTargetId = it.getResourceId(2, 0)
                it.recycle()
            }
        // Sets the background for an unscrolled target before any listener exists.
        updateOverlay(0f)
    }

    /**
     * Maps weight, which is a scroll offset, onto a blend ratio. With maxScrollDistance 200 and
     * weight 50 it blends at 50 / 200 = 0.25, and a weight of 200 or more returns backgroundColor
     * outright.
     */
    private fun blendColor(foregroundColor: Int, backgroundColor: Int, weight: Float): Int {
        return when {
            maxScrollDistance <= 0f -> foregroundColor
            weight >= maxScrollDistance -> backgroundColor
            else -> colorBlender.blend(
                maxScrollDistance.let { weight / it }, foregroundColor, backgroundColor
            )
        }
    }

    private fun updateOverlay(scrollPosition: Float) {
        val transparent = android.graphics.Color.TRANSPARENT
        setBackgroundColor(blendColor(transparent, overlayColor, scrollPosition))
    }

    private fun attachScrollListener(view: View) {
        when {
            view is NestedScrollView -> {
                view.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                    updateOverlay(scrollY.toFloat())
                }
            }
            // From API 23 any View reports its own scroll offsets, so no global observer is
            // needed.
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M -> {
                view.setOnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, _: Int ->
                    updateOverlay(scrollY.toFloat())
                }
            }
            else -> {
                // The tree observer callback carries no offsets, so the position is read from
                // scrollTarget. The callback also fires for scroll changes anywhere in the view
                // tree.
                val onScroll = ViewTreeObserver.OnScrollChangedListener {
                    updateOverlay(scrollTarget?.scrollY?.toFloat() ?: 0f)
                }
                // Replace any listener previously registered on this view
                ListenerUtil.trackListener(
                    view,
                    onScroll,
                    R.id.scroll_change_listener
                )
                    ?.let {
                        view.viewTreeObserver.removeOnScrollChangedListener(it)
                    }
                view.viewTreeObserver.addOnScrollChangedListener(onScroll)
            }
        }
    }

    private fun detachScrollListener(view: View) {
        when {
            view is NestedScrollView -> {
                // The cast selects the NestedScrollView overload, so the listener set in
                // attachScrollListener is cleared.
                view.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            }
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M -> {
                view.setOnScrollChangeListener(null)
            }
            else -> {
                ListenerUtil.getListener<ViewTreeObserver.OnScrollChangedListener>(
                    view,
                    R.id.scroll_change_listener
                )?.also {
                    view.viewTreeObserver.removeOnScrollChangedListener(it)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The target is searched for under the content view on each attach. If no view matches the
        // id, the target is null and no listener is installed.
        scrollTarget = findContentView().findViewById(scrollTargetId)
        scrollTarget?.also { attachScrollListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollTarget?.also { detachScrollListener(it) }
    }
}
