/*
 * Image view that loads an Image through Glide, center-cropping it and rounding its corners by
 * cornerRadius, with a rounded filled rectangle as the placeholder. The radius comes from styled
 * attributes in init. setImage picks the Glide model from the image subtype, and a null or empty
 * image shows the placeholder without making any request.
 */
package com.talrania.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.talrania.R
import com.talrania.util.image.model.DistantImage
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import app.ext.GlideFactory
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    internal var cornerRadius: Float = 0f
    private val placeholder: Lazy<GradientDrawable> = lazy {
        with(this) {
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = this@with.cornerRadius
                setColor(ContextCompat.getColor(context, R.color.royal_purple))
            }
        }
    }

    private fun placeholderDrawable(): GradientDrawable {
        return placeholder.value
    }

    init {
        // defStyleRes reaches only this attribute lookup, not the superclass constructor.
        context.obtainStyledAttributes(
            attrs, R.styleable.RoundedImageView, defStyleAttr, defStyleRes
        ).also {
            cornerRadius = it.getDimension(0, 0f)
            it.recycle()
        }
    }

    fun setImage(image: Image?) {
        val imageRequest = if (image != null && image.hasContent()) {
            when (image) {
                is LocalImage -> {
                    // The rounding transformation takes whole pixels, so a radius of 12.7 is
                    // truncated to 12.
                    GlideFactory.withView(this)
                            .load(image.file)
                            .placeholder(placeholderDrawable())
                            .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius.toInt(), 0))
                }
                is DistantImage -> {
                    GlideFactory.withView(this)
                            .load(image.url)
                            .placeholder(placeholderDrawable())
                            .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius.toInt(), 0))
                }
                else -> {
                    // Any other Image subtype is handed to Glide as the model itself.
                    GlideFactory.withView(this)
                            .load(image)
                            .placeholder(placeholderDrawable())
                            .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius.toInt(), 0))
                }
            }
        } else {
            // Shown directly, without a Glide request, when there is nothing to load.
            setImageDrawable(placeholderDrawable())
            return
        }

        imageRequest.into(this)
    }
}
