/*
 * Text view that, for Spannable text, limits the shared static layout during measuring. It sets
 * mMaximumVisibleLineCount on the static layout held in DynamicLayout's sStaticLayout field to
 * maxLines for the duration of measuring, then sets it to Int.MAX_VALUE. Both fields are looked up
 * through FieldLookup. If either lookup returns null, measuring proceeds with no field written.
 */
package com.talrania.ui.widget

import android.content.Context
import android.text.DynamicLayout
import android.text.Spannable
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.reflection.FieldLookup

class EllipsizeFixTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (text is Spannable) {
            val lClass = DynamicLayout::class.java
            val lDynamicLayoutField = FieldLookup.findField(DynamicLayout::class.java, "sStaticLayout")
            val lDynamicLayout = lDynamicLayoutField?.get(lClass)
            val lMaximumVisibleLineCountField = if (lDynamicLayout != null) FieldLookup.findField(StaticLayout::class.java, "mMaximumVisibleLineCount") else null
            lMaximumVisibleLineCountField?.setInt(lDynamicLayout, maxLines)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            lMaximumVisibleLineCountField?.setInt(lDynamicLayout, Int.MAX_VALUE)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
