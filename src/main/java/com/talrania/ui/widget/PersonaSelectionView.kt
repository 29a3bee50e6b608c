/*
 * Circular image view that shows one of three drawable-and-background pairs chosen by
 * selectionState: 0 gives the unselected pair, 2 the selected pair and any other value the pending
 * pair. Each property setter re-runs refresh. The init block builds the three oval backgrounds
 * from styled colors before the first refresh.
 */
package com.talrania.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.talrania.R
import kotlin.properties.Delegates

class PersonaSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Changes made while initializing is true skip refresh, because the background vals are not
     * yet assigned when init sets these drawables.
     */
    var unselectedDrawable: Drawable? by Delegates.observable<Drawable?>(null) { _, _, _ ->
        if (!initializing) refresh()
    }

    var selectedDrawable: Drawable? by Delegates.observable<Drawable?>(null) { _, _, _ ->
        if (!initializing) refresh()
    }

    var pendingDrawable: Drawable? by Delegates.observable<Drawable?>(null) { _, _, _ ->
        if (!initializing) refresh()
    }

    /**
     * Refreshes on every assignment, even when the value does not change.
     */
    var selectionState: Int by Delegates.observable(0) { _, _, _ -> refresh() }

    private val unselectedBackground: Drawable
    private val selectedBackground: Drawable
    private val pendingBackground: Drawable

    // Suppresses refreshes while the attributes are being applied
    private var initializing: Boolean = true

    init {
        scaleType = ScaleType.FIT_CENTER

        val defaultColor = ContextCompat.getColor(context, R.color.royal_purple)
        val defaultPendingColor = ContextCompat.getColor(context, R.color.white_20)

        val array = context.obtainStyledAttributes(attrs, R.styleable.PersonaSelectionView, defStyleAttr, 0)
        val borderColor = array.getColor(4, Color.WHITE)
        val selectedColor = array.getColor(2, defaultColor)
        val pendingColor = array.getColor(0, defaultPendingColor)

        unselectedDrawable = array.getDrawable(5)
        selectedDrawable = array.getDrawable(3)
        pendingDrawable = array.getDrawable(1)

        array.recycle()

        // Outline-only ring stroked with borderColor, white by default, and left without a fill,
        // unlike the filled selected and pending ovals.
        unselectedBackground = GradientDrawable().apply {
            shape = GradientDrawable.OVAL

            val strokeWidth = resources.getDimensionPixelSize(R.dimen.persona_selection_stroke)
            setStroke(strokeWidth, borderColor)
        }

        selectedBackground = GradientDrawable().apply {
            shape = GradientDrawable.OVAL

            setColor(selectedColor)
        }

        pendingBackground = GradientDrawable().apply {
            shape = GradientDrawable.OVAL

            setColor(pendingColor)
        }

        // Cleared only after all three backgrounds exist, so the refresh below and any later
        // setter can use them.
        initializing = false

        refresh()
    }

    /**
     * Sets the background and the image from the same state, so selectionState 1 shows
     * pendingBackground with pendingDrawable, which may be null.
     */
    private fun refresh() {
        background = when (selectionState) {
            0 -> unselectedBackground
            2 -> selectedBackground
            else -> pendingBackground
        }

        setImageDrawable(
            when (selectionState) {
                0 -> unselectedDrawable
                2 -> selectedDrawable
                else -> pendingDrawable
            }
        )
    }

    companion object
}
