/*
 * Data-binding adapter that fills a TextView with the no-result label for a search query,
 * optionally setting the end of that label in a semibold font.
 */
@file:JvmName("SearchBindingAdapters")

package app.persona.listener

import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.binding.TypefaceSpan as CustomTypefaceSpan
import app.ext.loadFontOrError
import com.talrania.R

@BindingAdapter("app:queryForEmpty", "app:boldQueryForEmpty", requireAll = false)
fun TextView.setQueryForEmpty(query: String?, bold: Boolean?) {
    // A null query leaves the current text unchanged; bold may be null because requireAll is
    // false, and only true loads the font.
    if (query != null) {
        val text = resources.getString(R.string.searchCompletion_noResult_label, query)
        if (bold == true) {
            // If the font cannot be loaded, the error callback falls back to the same label
            // without any span.
            context.loadFontOrError(R.font.exo_semibold,
                    { font ->
                        val spannable = SpannableString(text).also {
                            // The query is expected right before the last character of the label
                            val start = it.length - query.length - 1
                            it.setSpan(CustomTypefaceSpan(font), start, it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        setText(spannable, TextView.BufferType.SPANNABLE) },
                    { setText(text) })
        } else {
            setText(text)
        }
    }
}
