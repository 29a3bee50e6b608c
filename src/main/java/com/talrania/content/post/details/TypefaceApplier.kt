/*
 * Passed to loadFont in PostDetailsActivity. Sets the given Typeface on the wrapped
 * MentionsEditText.
 */
package com.talrania.content.post.details

import android.graphics.Typeface
import com.talrania.ui.widget.backport.mentions.MentionsEditText

internal class TypefaceApplier(private val text: MentionsEditText) : (Typeface) -> Unit {
    override fun invoke(typeface: Typeface) {
        text.typeface = typeface
    }
}
