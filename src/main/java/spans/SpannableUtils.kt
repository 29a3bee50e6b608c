package spans

import android.text.SpannableStringBuilder

object SpannableUtils {

    /**
     * Appends [text] to [builder] with [span] set over the appended part.
     */
    @JvmStatic
    fun applySpan(builder: SpannableStringBuilder, text: CharSequence, span: Any, flags: Int) {
        val start = builder.length
        builder.append(text)
        builder.setSpan(span, start, builder.length, flags)
    }
}
