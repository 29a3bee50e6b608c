/*
 * Data-binding adapters that set the unselected, selected and pending drawables of a
 * PersonaSelectionView from drawable resource ids. Each adapter looks the id up through
 * AppCompatResources with the view's own context.
 */
package app.badge

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import com.talrania.ui.widget.PersonaSelectionView

@Suppress("RedundantVisibilityModifier")
object PersonaSelectionBindings {

    @JvmStatic
    @BindingAdapter("app:unselectedDrawable")
    public fun PersonaSelectionView.bindUnselectedDrawable(@DrawableRes drawableRes: Int) {
        // Resource id 0 means no resource, so the drawable is cleared rather than looked up; for
        // example, app:unselectedDrawable bound to 0 leaves unselectedDrawable null.
        unselectedDrawable = (if (drawableRes == 0) {
            null
        } else {
            AppCompatResources.getDrawable(context, drawableRes)
        })
    }

    @JvmStatic
    @BindingAdapter("app:selectedDrawable")
    public fun PersonaSelectionView.bindSelectedDrawable(@DrawableRes drawableRes: Int) {
        // Same rule as the unselected drawable: 0 clears it.
        selectedDrawable = (if (drawableRes == 0) {
            null
        } else {
            AppCompatResources.getDrawable(context, drawableRes)
        })
    }

    @JvmStatic
    @BindingAdapter("app:pendingDrawable")
    public fun PersonaSelectionView.bindPendingDrawable(@DrawableRes drawableRes: Int) {
        // Same rule again: 0 clears the pending drawable.
        pendingDrawable = (if (drawableRes == 0) {
            null
        } else {
            AppCompatResources.getDrawable(context, drawableRes)
        })
    }
}
