/*
 * Data binding adapters for a PhotoView: one loads an Image with Glide, choosing the load source
 * by the image's subtype, and the other forwards taps to a ClickListenerHolder.
 */
package app.imagedetail

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.talrania.util.image.model.DistantImage
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage

@BindingAdapter("app:galleryImage")
fun PhotoView.setGalleryImage(image: Image?) {
    // A null or contentless image clears whatever drawable the view holds and skips Glide
    // entirely.
    if (image == null || !image.hasContent()) {
        this.setImageDrawable(null)
        return
    }

    (if (image is LocalImage) {
        Glide.with(this).load(image.file)
    } else if (image is DistantImage) {
        Glide.with(this).load(image.url)
    } else Glide.with(this).load(image))
            .placeholder(0)
            .error(0)
            .dontAnimate()
            .into(this)
}

@BindingAdapter("app:onPhotoClicked")
fun PhotoView.setOnPhotoClicked(clickListenerHolder: ClickListenerHolder?) {
    // A tap on the photo reports true and a tap outside it reports false; the view and coordinates
    // are ignored, and a null holder makes both taps do nothing.
    this.setOnPhotoTapListener { view, x, y ->
        notifyPhotoTap(clickListenerHolder, view, x, y)
    }
    this.setOnOutsidePhotoTapListener { view ->
        notifyOutsidePhotoTap(clickListenerHolder, view)
    }
}

private fun notifyPhotoTap(clickListenerHolder: ClickListenerHolder?, view: ImageView?, x: Float, y: Float) {
    clickListenerHolder?.onClick(true)
}

private fun notifyOutsidePhotoTap(clickListenerHolder: ClickListenerHolder?, view: ImageView?) {
    clickListenerHolder?.onClick(false)
}
