package fonts

import android.os.Parcelable
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.attrs.StyleableAttrIds
import com.talrania.R

/** The fonts of the com.gardenor text widgets: from their attributes or by name among the app's fonts (R.font). */
object FontHelper {
    /** Applies the font named by the widget's attributes (index 0 of [StyleableAttrIds.fontTextAttrs]). */
    @JvmStatic
    fun applyAttributes(view: TextView, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, StyleableAttrIds.fontTextAttrs, defStyleAttr, 0)
        val fontId = a.getResourceId(0, 0)
        a.recycle()
        if (fontId != 0) ResourcesCompat.getFont(view.context, fontId)?.let { view.typeface = it }
    }

    /** Applies the app font called [name] (a file of res/font); an unknown name leaves the typeface. */
    @JvmStatic
    fun applyCustomTypeface(view: TextView, name: String?) {
        val fontId = name?.let { FontResolver.find(R.font::class.java, it) } ?: return
        ResourcesCompat.getFont(view.context, fontId)?.let { view.typeface = it }
    }

    /** The state a font widget saves: the font comes back from its attributes, so only the view's own state. */
    @JvmStatic
    fun saveState(superState: Parcelable?): Parcelable? = superState
}
