/*
 * Draws a floating label through CollapsingHelper above the single child it lays out. The init
 * block sets the label text from attribute index 0 and the text appearance from index 1, then
 * recalculates. addView records the child and forces it to vertical centering. It then sets the
 * child's top margin to the label's ascent height, so the child sits below the text. onLayout
 * gives the helper bounds taken from the child's padded horizontal extent and this view's padded
 * height, and draw paints the label after the children.
 */
package com.talrania.ui.widget.field

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.withStyledAttributes
import com.google.android.material.internal.DescendantOffsetUtils.getDescendantRect
import com.talrania.R

class HintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
  /**
   * Overwritten by each addView, so only the last child added is tracked.
   */
  private var hintChild: View? = null

  private val collapsingHelper = CollapsingHelper(this)
  private val tmpPaint by lazy { Paint() }
  /**
   * Reused on each layout to receive the child's rect in this view's coordinates.
   */
  private val tmpRect by lazy { Rect() }

  init {
    collapsingHelper.setGravity(Gravity.START or Gravity.TOP)
    // A ViewGroup skips draw by default, and without this line the label would never be painted.
    setWillNotDraw(false)

    context.withStyledAttributes(attrs, R.styleable.HintLayout, defStyle) {
      collapsingHelper.setText(getText(0))

      val hintResId = getResourceId(1, 0)
      // A resource id of 0 means the attribute is absent.
      if (hintResId > 0) {
        setHintTextAppearance(hintResId)
      }
    }
    collapsingHelper.recalculate()
  }

  private fun updateHintMargin() {
    hintChild?.let { child ->
      val params = child.layoutParams as ViewGroup.MarginLayoutParams
      tmpPaint.apply {
        typeface = collapsingHelper.getTypeface()
        textSize = collapsingHelper.getTextSize()
      }
      // ascent() is negative. For example, -28.5f truncates to -28, which gives a margin of 28
      // pixels.
      val margin = -tmpPaint.ascent().toInt()

      // A layout is requested only when the margin actually changes.
      if (margin != params.topMargin) {
        params.topMargin = margin
        child.requestLayout()
      }
    }
  }

  /**
   * Set the appearance of the floating label.
   */
  private fun setHintTextAppearance(resId: Int) {
    collapsingHelper.setTextAppearance(resId)
    // During init there is no child yet, so the margin is left for addView.
    if (hintChild != null) {
      updateHintMargin()
    }
  }

  override fun addView(child: View, params: ViewGroup.LayoutParams) {
    // Each branch smart-casts params, which selects a different copy constructor. A
    // FrameLayout.LayoutParams keeps its gravity and margins, MarginLayoutParams keeps its
    // margins, and any other type keeps only its width and height.
    val frameLayoutParams = when (params) {
      is FrameLayout.LayoutParams -> FrameLayout.LayoutParams(params)
      is ViewGroup.MarginLayoutParams -> FrameLayout.LayoutParams(params)
      else -> FrameLayout.LayoutParams(params)
    }.apply {
      // `and` and `or` apply left to right: vertical bits are cleared, then CENTER_VERTICAL is
      // added. For example, TOP|START becomes CENTER_VERTICAL|START.
      gravity = gravity and Gravity.VERTICAL_GRAVITY_MASK.inv() or Gravity.CENTER_VERTICAL
    }
    hintChild = child
    super.addView(child, frameLayoutParams)
    // This runs after super.addView so the child already holds the new params, which
    // updateHintMargin casts to MarginLayoutParams.
    updateHintMargin()
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    // Drawn after the children so the label sits on top of them.
    collapsingHelper.draw(canvas)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    hintChild?.let { child ->
      getDescendantRect(this@HintLayout, child, tmpRect)
      val l = tmpRect.left + child.paddingLeft
      val r = tmpRect.right - child.paddingRight
      // The height passed is bottom - top, this view's own height less its bottom padding.
      collapsingHelper.setCollapsedBounds(l, paddingTop, r, bottom - top - paddingBottom)
      collapsingHelper.recalculate()
    }

  }

  fun setHintText(text: String) {
    collapsingHelper.setText(text)
  }

  fun setTypeface(typeface: Typeface?) {
    // A null typeface is ignored, and the previous typeface stays in place.
    typeface?.let { collapsingHelper.setTypefaces(it) }
  }
}
