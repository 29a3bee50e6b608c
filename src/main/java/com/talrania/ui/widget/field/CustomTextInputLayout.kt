/*
 * Tints both the EditText's background and this layout's own background with a styled error color
 * whenever hasError is assigned, and clears that tint when it is false. Each assignment goes
 * through ErrorObserver, which calls updateEditTextBackground. That method first runs
 * patchEditTextBackground, which on API 21 and 22 may give the EditText a fresh background built
 * from its constant state. It then filters each non-null background. backgroundPatched is shared
 * between these steps and, once true, is never reset, so the replacement happens at most once.
 */
package com.talrania.ui.widget.field

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.DrawableContainer
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.DrawableUtils
import androidx.core.content.withStyledAttributes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout
import com.talrania.R
import drawables.DrawableContainerHelper
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CustomTextInputLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextInputLayout(context, attrs, defStyle) {

  /**
   * Stays 0 when the styled attribute is absent.
   */
  @ColorInt private var errorColor: Int = 0
  /**
   * Also becomes true without a replacement when DrawableContainerHelper reports the same constant
   * state.
   */
  private var backgroundPatched: Boolean = false
  /**
   * ObservableProperty calls afterChange on every set, even when the value is unchanged, so each
   * assignment re-tints. The initial false does not trigger a callback.
   */
  var hasError: Boolean by ErrorObserver(false, this)

  init {
    // Index 0 is the first attribute of the CustomTextInputLayout styleable.
    context.withStyledAttributes(attrs, R.styleable.CustomTextInputLayout, defStyle, 0) {
      errorColor = getColor(0, 0)
    }
  }

  // On API 21 and 22, gives the EditText its own copy of its background drawable.
  private fun patchEditTextBackground() {
    if (SDK_INT == VERSION_CODES.LOLLIPOP || SDK_INT == VERSION_CODES.LOLLIPOP_MR1) {
      editText?.let { editText ->
        editText.background?.let { background ->
          if (!backgroundPatched) {
            // If constantState or newDrawable is null, nothing happens and backgroundPatched stays
            // false, so the next call tries again.
            background.constantState?.newDrawable()?.let { patchedBackground ->
              if (background is DrawableContainer) {
                // For a container, the helper's answer alone decides whether the replacement below
                // is skipped.
                backgroundPatched =
                    DrawableContainerHelper.hasSameConstantState(background, patchedBackground.constantState)
              }
              if (!backgroundPatched) {
                ViewCompat.setBackground(editText, patchedBackground)
                backgroundPatched = true
              }
            }
          }
        }
      }
    }
  }

  @SuppressLint("RestrictedApi")
  private fun updateEditTextBackground() {
    patchEditTextBackground()
    // The layout's background and the EditText's background are both handled, and nulls are
    // skipped. Each drawable is mutated only when DrawableUtils allows it, so the filter does not
    // spread to other drawables that share its state. Otherwise the original drawable is filtered
    // as it is.
    sequenceOf(editText?.background, background).filterNotNull().forEach { drawable ->
      val newBackground = if (DrawableUtils.canSafelyMutateDrawable(drawable)) drawable.mutate() else drawable

      if (hasError) {
        newBackground.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN)
      } else {
        DrawableCompat.clearColorFilter(newBackground)
        // Lets the EditText recompute its drawable state after the filter is removed.
        editText?.refreshDrawableState()
      }
    }
  }

  private class ErrorObserver(value: Boolean, private val layout: CustomTextInputLayout) :
      ObservableProperty<Boolean>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      layout.updateEditTextBackground()
    }
  }
}
