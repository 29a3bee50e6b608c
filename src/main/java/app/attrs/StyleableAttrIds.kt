package app.attrs

import com.talrania.R

/** The attribute arrays read by the com.gardenor.util.view widgets. */
object StyleableAttrIds {
    /** ForegroundDelegate: 0 the drawable, 1 its gravity, 2 whether it fills the bounds. */
    @JvmField
    val foregroundAttrs: IntArray = R.styleable.ForegroundView

    /** FontTextView: 0 the font, 1 whether the text is underlined. */
    @JvmField
    val fontTextAttrs: IntArray = R.styleable.FontTextView
}
