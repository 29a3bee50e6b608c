/*
 * Frame that draws a rounded, stroked background and holds one RoundedImageView, inset on every
 * side by the stroke width so the border shows around the image. Corner radius, border colour and
 * border width are read from the styleable attributes by index. The width falls back to the
 * default_border_width dimension and the colour to pale_mauve. The same radius goes to both the
 * image and the background.
 */
package com.talrania.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.talrania.R

/**
 * 圆角边框相框图片控件。
 */
class BorderedRoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 内部的实际承载图片的控件。
     */
    internal lateinit var imageView: RoundedImageView

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.BorderedRoundedImageView, defStyleAttr, 0
        ).apply {
            val corners = getDimension(0, 0f)
            val borderSize = getDimensionPixelOffset(
                2, resources.getDimensionPixelOffset(R.dimen.default_border_width)
            )
            imageView = RoundedImageView(context).apply {
                cornerRadius = corners
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    setMargins(borderSize, borderSize, borderSize, borderSize)
                }
            }.also(::addView)
            background = GradientDrawable().apply {
                cornerRadius = corners
                setStroke(borderSize, getColor(
                    1, ContextCompat.getColor(context, R.color.pale_mauve)
                ))
            }
            // Recycling comes after every read, including the colour read inside the background
            // setup, because the typed array must not be used once recycled.
            recycle()
        }
    }
}
