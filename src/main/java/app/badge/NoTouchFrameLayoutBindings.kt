/*
 * Data-binding adapter that copies the app:canTouch attribute into the canTouch property of a
 * NoTouchFrameLayout.
 */
package app.badge

import androidx.databinding.BindingAdapter
import com.talrania.ui.widget.NoTouchFrameLayout

@Suppress("RedundantVisibilityModifier")
object NoTouchFrameLayoutBindings {

    @JvmStatic
    @BindingAdapter("app:canTouch")
    public fun NoTouchFrameLayout.bindCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }
}
