package color

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Mixes two ARGB colours channel by channel.
 */
class ColorBlender private constructor() {
    companion object {
        private val instance = ColorBlender()

        @JvmStatic
        fun getInstance(): ColorBlender = instance
    }

    /** [ratio] 0 gives [from], 1 gives [to]. */
    @ColorInt
    fun blend(ratio: Float, @ColorInt from: Int, @ColorInt to: Int): Int =
        ColorUtils.blendARGB(from, to, ratio.coerceIn(0f, 1f))
}
