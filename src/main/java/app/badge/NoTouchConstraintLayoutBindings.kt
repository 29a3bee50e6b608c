/*
 * Data-binding adapter that copies the app:canTouch attribute into the canTouch property of a
 * NoTouchConstraintLayout.
 */
package app.badge

import androidx.databinding.BindingAdapter
import com.talrania.ui.widget.NoTouchConstraintLayout

@Suppress("RedundantVisibilityModifier")
object NoTouchConstraintLayoutBindings {

    @JvmStatic
    @BindingAdapter("app:canTouch")
    public fun NoTouchConstraintLayout.bindCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }
}
