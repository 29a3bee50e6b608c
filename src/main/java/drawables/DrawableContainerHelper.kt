package drawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer

/**
 * Gives a DrawableContainer the constant state of a copy of it, through the platform's hidden
 * DrawableContainer.setConstantState.
 */
object DrawableContainerHelper {
    private val setConstantState by lazy {
        try {
            DrawableContainer::class.java
                .getDeclaredMethod("setConstantState", DrawableContainer.DrawableContainerState::class.java)
                .apply { isAccessible = true }
        } catch (e: Exception) {
            null
        }
    }

    /** True when the container now holds [constantState]; false when it could not be set. */
    @JvmStatic
    fun hasSameConstantState(container: DrawableContainer, constantState: Drawable.ConstantState?): Boolean {
        val method = setConstantState ?: return false
        return try {
            method.invoke(container, constantState)
            true
        } catch (e: Exception) {
            false
        }
    }
}
