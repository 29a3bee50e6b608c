/*
 * View that fills a rounded rectangle and draws a centred square or circle core whose size is
 * corePercent of the width. The fill colour is picked from fillColor by whether the view is
 * activated. When completed, the core uses innerColor drawn over the fill; otherwise the core
 * paint is transparent with CLEAR. Setting completed, shape or innerColor invalidates the view,
 * but only after init clears initializing, so attribute reads in init don't touch paints that are
 * not yet built.
 */
package com.talrania.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.talrania.R
import kotlin.properties.Delegates

@SuppressLint("SupportAnnotationUsage")
class CompletableShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val outerPaint: Paint
    private val innerPaint: Paint

    /**
     * The default maps the activated state to white and every other state to transparent; an XML
     * colour state list replaces it when present.
     */
    @ColorInt
    private var fillColor: ColorStateList =
        ColorStateList(
            arrayOf(
                activatedState,
                IntArray(0)
            ),
            intArrayOf(Color.WHITE, Color.TRANSPARENT)
        )

    @get:ColorInt
    var innerColor: Int by Delegates.observable(Color.BLACK) { _, _, _ ->
        if (!initializing && completed) {
            updatePaints()
            invalidate()
        }
    }

    /**
     * Fraction of the width used as both corner radii; e.g. a width of 100 and a ratio of 0.2 give
     * a 20 px radius.
     */
    @FloatRange(from = 0.0, to = 1.0)
    private var cornerRadiusRatio = 0.0f

    var completed: Boolean by Delegates.observable(false) { _, _, _ ->
        if (!initializing) {
            updatePaints()
            invalidate()
        }
    }

    var shape: Int by Delegates.observable(SHAPE_SQUARE) { _, _, _ ->
        if (!initializing) {
            invalidate()
        }
    }

    /**
     * Fraction of the width taken by the core; 0.5 on a 100 px view gives a 50 px square inset 25
     * px per side, or a circle of radius 25.
     */
    @FloatRange(from = 0.0, to = 1.0)
    private var corePercent = 0.5f

    private val bounds = RectF()
    private var initializing = true

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.CompletableShapeView, defStyleAttr, 0
        ).apply {
            getColorStateList(4)?.let { fillColor = it }
            innerColor = getColor(2, Color.BLACK)
            completed = getBoolean(0, false)
            shape = getInt(5, SHAPE_SQUARE)
            cornerRadiusRatio = getFloat(1, 0f)
            corePercent = getFloat(3, 0.5f)
            recycle()
        }

        outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }

        innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            // Paint has no setLayerType, so this call resolves to the view and draws the whole
            // view in a software layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        // The paints depend on the attribute values read above; the observers skipped this step
        // while initializing was true.
        updatePaints()

        initializing = false
    }

    private fun updatePaints() {
        // Querying with the activated state or with an empty state selects the matching fillColor
        // entry; white is used only when neither matches.
        outerPaint.color = fillColor.getColorForState(
            if (completed) intArrayOf(android.R.attr.state_activated)
            else intArrayOf(), Color.WHITE
        )
        innerPaint.color = if (completed) innerColor else Color.TRANSPARENT
        innerPaint.xfermode = PorterDuffXfermode(
            if (completed) PorterDuff.Mode.SRC_OVER else PorterDuff.Mode.CLEAR
        )
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        val rx = width * cornerRadiusRatio
        canvas.drawRoundRect(bounds, rx, rx, outerPaint)
        // Any shape value other than SHAPE_SQUARE draws a circle.
        if (shape == SHAPE_SQUARE) {
            val offset = (width * (1f - corePercent)) / 2f
            // All four edges come from the width, so the core is a true square whose top inset
            // equals its side inset.
            canvas.drawRect(
                offset, offset, width - offset, width - offset, innerPaint
            )
        } else {
            val radius = width * corePercent / 2f
            canvas.drawCircle(width / 2f, height / 2f, radius, innerPaint)
        }
    }

    companion object {
        const val SHAPE_SQUARE = 0

        private val activatedState = intArrayOf(android.R.attr.state_activated)
    }
}
