package app.player2

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/**
 * Builder collecting state/color pairs into a [ColorStateList].
 */
class ColorStateListBuilder {

    private val states = mutableListOf<IntArray>()
    private val colors = mutableListOf<Int>()

    /**
     * Maps a state to a color.
     */
    fun addState(state: IntArray, @ColorInt color: Int) {
        states.add(state)
        colors.add(color)
    }

    /**
     * States and colors stay index-aligned, and ColorStateList uses the first matching state, so
     * add order sets priority.
     */
    fun build(): ColorStateList = ColorStateList(states.toTypedArray(), colors.toIntArray())

}
