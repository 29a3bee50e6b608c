package com.talrania.ui.widget

/**
 * One row of a [MultipleTextsView]: the row layout binds it as its variable and shows its two texts.
 */
interface Line {
    val text1: CharSequence?
    val text2: CharSequence?
}
