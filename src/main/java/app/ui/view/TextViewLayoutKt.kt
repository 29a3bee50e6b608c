/*
 * Counts how many lines a TextView's text takes at a given width. It uses the view's current
 * layout when there is one. Otherwise it builds a StaticLayout with the view's paint, alignment,
 * line spacing and font padding. alignmentOf turns the view's textAlignment and gravity into the
 * Layout.Alignment that layout needs.
 */
package app.ui.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.view.Gravity
import android.view.View
import android.widget.TextView

internal fun TextView.getLineCount(width: Int): Int {
    if (text.isNullOrEmpty()) return 0
    // layout stays null until the view has been laid out, so a layout is then measured off-screen
    // at the given width.
    return layout?.lineCount ?: createLayout(width)?.lineCount ?: 0
}

private fun TextView.createLayout(width: Int): Layout? = when {
    text.isNullOrEmpty() -> null
    // API 23 and newer use the builder. Older versions use the constructor with the same settings.
    Build.VERSION.SDK_INT >= 23 -> StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            paint,
            width
    ).apply {
        setAlignment(alignmentOf())
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        setIncludePad(includeFontPadding)
    }.build()
    else -> StaticLayout(
            text,
            paint,
            width,
            alignmentOf(),
            lineSpacingMultiplier,
            lineSpacingExtra,
            includeFontPadding
    )
}

@SuppressLint("RtlHardcoded")
@TargetApi(17)
private fun TextView.alignmentOf(): Layout.Alignment = when (textAlignment) {
    // Only the horizontal gravity bits are compared. For example, Gravity.CENTER (0x11) masks down
    // to CENTER_HORIZONTAL (0x01) and gives ALIGN_CENTER.
    View.TEXT_ALIGNMENT_GRAVITY -> when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
        Gravity.LEFT -> Layout.Alignment.ALIGN_NORMAL
        Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
        Gravity.START -> Layout.Alignment.ALIGN_NORMAL
        Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE
        Gravity.CENTER_HORIZONTAL -> Layout.Alignment.ALIGN_CENTER
        else -> Layout.Alignment.ALIGN_NORMAL
    }
    View.TEXT_ALIGNMENT_TEXT_END, View.TEXT_ALIGNMENT_VIEW_END -> Layout.Alignment.ALIGN_OPPOSITE
    View.TEXT_ALIGNMENT_CENTER -> Layout.Alignment.ALIGN_CENTER
    else -> Layout.Alignment.ALIGN_NORMAL
}
