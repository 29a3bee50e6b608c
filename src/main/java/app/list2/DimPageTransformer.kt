/*
 * Animates ViewPager pages during swipes. A page to the left of center slides normally at full
 * size while its images darken. A page coming in from the right stays in place, fades and shrinks
 * toward 75% scale. Image views to darken are looked up once per page and cached in a view tag.
 * Pages more than one position away are made fully transparent.
 */
package app.list2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.viewpager.widget.ViewPager
import app.ui.view.children
import com.talrania.R
import kotlin.math.abs

class DimPageTransformer : ViewPager.PageTransformer {

    // The image views of a page are collected once and cached in the view's tag.
    private fun View.findImageViews(): List<ImageView> {
        // A cached list in the tag is returned as is; otherwise the view itself or its children
        // passing ImageViewFilter are collected and stored for later frames.
        return getTag(R.id.images_to_dim) as? List<ImageView>
            ?: run {
                val imageViews = when {
                    this is ViewGroup -> {
                        val classicImageViews = mutableListOf<ImageView>()
                        if (this is ImageView) {
                            classicImageViews.add(this)
                        }
                        children.filter(ImageViewFilter).forEach {
                            if (it is ImageView) {
                                classicImageViews.add(it)
                            }
                        }
                        classicImageViews
                    }

                    this is ImageView -> {
                        listOf(this)
                    }

                    else -> {
                        emptyList()
                    }
                }
                setTag(R.id.images_to_dim, imageViews)
                imageViews
            }
    }

    @ColorInt
    private fun dimColor(position: Float): Int {
        // Negating position maps [-1,0] onto [0,1], and the accelerating curve keeps dimming light
        // near center. At -0.5 the curve gives about 0.19, so alpha is 42; at -1 it gives 1, so
        // alpha is 225.
        val with2 = dimInterpolator.getInterpolation(-position)
        val i = ((with2) * 225).toInt()
        val blackColor = Color.argb(i, 10, 10, 10)
        return blackColor
    }

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.alpha = 0f
            }

            position <= 0 -> {
                // [-1,0] Use the default slide transition when moving to the left page
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
                // dim
                page.findImageViews().forEach {
                    it.setColorFilter(dimColor(position))
                }
            }

            position <= 1 -> {
                //(0,1]
                // Fade the page out.
                page.findImageViews().forEach {
                    // Clearing the filter undoes any dimming left over from when this page sat on
                    // the left.
                    it.colorFilter = null
                }
                page.alpha = 1 - position

                // Counteract the default slide transition
                page.translationX = page.width * -position
                // Scale runs from 1 at position 0 to 0.75 at position 1; at 0.5 it is 0.875.
                val scaleFactor = (0.75f + (1 - abs(position)) * .25f)
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
            }

            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.alpha = 0f
            }
        }
    }

    object ImageViewFilter : (View) -> Boolean {
        override fun invoke(view: View): Boolean {
            return ImageView::class.java.isInstance(view)
        }
    }

    companion object {
        private val dimInterpolator = AccelerateInterpolator(1.2f)
    }
}
