package com.talrania.ui.widget.field

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Typeface
import android.view.View
import com.google.android.material.internal.CollapsingTextHelper

/**
 * The floating label of a [HintLayout]: text drawn in its collapsed state only, at the top of the
 * bounds it is given, over Material's CollapsingTextHelper.
 */
@SuppressLint("RestrictedApi")
class CollapsingHelper(view: View) {
    private val helper = CollapsingTextHelper(view).apply { expansionFraction = 1f }

    fun setGravity(gravity: Int) {
        helper.collapsedTextGravity = gravity
        helper.expandedTextGravity = gravity
    }

    fun setText(text: CharSequence?) {
        helper.text = text
    }

    fun setTextAppearance(resId: Int) {
        helper.setCollapsedTextAppearance(resId)
    }

    fun setTypefaces(typeface: Typeface) {
        helper.setTypefaces(typeface)
    }

    fun getTypeface(): Typeface? = helper.collapsedTypeface

    fun getTextSize(): Float = helper.collapsedTextSize

    fun setCollapsedBounds(left: Int, top: Int, right: Int, bottom: Int) {
        helper.setCollapsedBounds(left, top, right, bottom)
        // the label never expands; the same bounds let the helper draw
        helper.setExpandedBounds(left, top, right, bottom)
    }

    fun recalculate() {
        helper.recalculate()
    }

    fun draw(canvas: Canvas) {
        helper.draw(canvas)
    }
}
