/*
 * Draws a mention in the given typeface when one is set; otherwise the paint's typeface is left
 * unchanged.
 */
package app.ui.mentions

import android.graphics.Typeface
import android.text.TextPaint
import mentions.MentionDisplay
import mentions.MentionSpan

class TypefaceMentionSpan(
    mentionable: MentionDisplay,
    private val typeface: Typeface?
) : MentionSpan(mentionable) {

    override fun updateDrawState(tp: TextPaint) {
        if (typeface != null) {
            tp.typeface = typeface
        }
    }
}
