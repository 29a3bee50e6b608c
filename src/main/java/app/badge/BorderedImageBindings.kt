/*
 * Data-binding adapter that hands an app:image value, which may be null, to the inner image view
 * of a BorderedRoundedImageView.
 */
package app.badge

import androidx.databinding.BindingAdapter
import com.talrania.ui.widget.BorderedRoundedImageView
import com.talrania.util.image.model.Image

@Suppress("RedundantVisibilityModifier")
object BorderedImageBindings {

    @JvmStatic
    @BindingAdapter("app:image")
    public fun BorderedRoundedImageView.bindImage(image: Image?) {
        imageView.setImage(image)
}

}
