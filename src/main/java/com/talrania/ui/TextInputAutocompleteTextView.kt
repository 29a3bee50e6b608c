/*
 * Autocomplete text field that treats any text, even an empty one, as enough to filter. On gaining
 * focus it runs filtering on the current text and opens the suggestion list, but only when an
 * adapter is set. When the editor info passed to the keyboard has no hint, it takes the hint from
 * the nearest WithHint ancestor.
 */
package com.talrania.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.WithHint
import app.ext.findAncestorOfType

@SuppressLint("RestrictedApi")
class TextInputAutocompleteTextView
constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatAutoCompleteTextView(context, attrs) {

    // Returning true with no length check means zero typed characters still filter, so an empty
    // field lists suggestions.
    override fun enoughToFilter(): Boolean {
        return true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        return super.onCreateInputConnection(outAttrs)?.apply {
            // Falls back to the hint of an enclosing [WithHint] when [EditorInfo.hintText] is missing.
            if (outAttrs?.hintText == null) {
                val withHint = findAncestorOfType(
                    WithHint::class.java
                )
                if (withHint != null && outAttrs != null) {
                    outAttrs.hintText = withHint.hint
                }
            }
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            // Without an adapter there is nothing to filter or show, so focus alone changes
            // nothing.
            adapter?.let {
                performFiltering(text, 0)
                showDropDown()
            }
        }
    }
}
