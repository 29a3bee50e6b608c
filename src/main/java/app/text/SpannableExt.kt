package app.text

import android.text.SpannableStringBuilder

/**
 * Appends [text] carrying [span] with the given Spanned flags.
 */
fun SpannableStringBuilder.appendSpan(text: CharSequence, span: Any, flags: Int): SpannableStringBuilder =
    append(text, span, flags)
