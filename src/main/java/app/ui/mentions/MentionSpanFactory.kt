package app.ui.mentions

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.talrania.R
import app.ext.loadFont as loadTypeface
import com.talrania.ui.widget.backport.mentions.MentionsEditText
import mentions.MentionDisplay
import mentions.MentionSpan

/**
 * A [MentionsEditText.SpanFactory] that supports a custom font.
 * The font is read from the `MentionsEditText` style attributes.
 */
class MentionSpanFactory(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : MentionsEditText.SpanFactory {
    private var typeface: Typeface? = null

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.MentionsEditText,
            defStyleAttr,
            0
        )

        // Index 0 is the first attribute in R.styleable.MentionsEditText. Resource id 0 means
        // it is unset, and maps to null so no font load is attempted.
        attributes.getResourceId(0, 0)
            .let {
                if (it == 0) null else it
            }
            .let {
                if (it != null) {
                    context.loadTypeface(it) {
                        // The typeface stays null until this callback runs, so spans created
                        // before then keep the default font.
                        typeface = it
                    }
                }
            }

        // The typed array must not be read after recycling.
        attributes.recycle()
    }

    /**
     * Each span captures the typeface as it is at this call.
     */
    override fun createSpan(mentionable: MentionDisplay): MentionSpan {
        return TypefaceMentionSpan(mentionable, typeface)
    }
}
