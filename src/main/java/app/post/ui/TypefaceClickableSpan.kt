/*
 * Provides a clickable text span drawn in a font resource, bold by default and overridable by
 * subclasses. The typeface is cached per span after its first load and reused on later draws.
 */
package app.post.ui

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.FontRes
import app.ext.loadFont
import com.talrania.R
import java.util.concurrent.atomic.AtomicReference

abstract class TypefaceClickableSpan(context: Context) : ClickableSpan() {
    @FontRes
    protected open val fontRes = R.font.exo_bold

    private val appContext = context.applicationContext
    private val cachedTypeface: AtomicReference<Typeface> = AtomicReference()

    @Synchronized
    private fun loadTypeface(callback: (Typeface) -> Unit) {
        val result = cachedTypeface.get()
        // Until loadFont has delivered a typeface and it is cached, each call starts a new load.
        if (result == null) {
            appContext.loadFont(fontRes) {
                cachedTypeface.set(it)
                callback(it)
            }
        } else {
            callback(result)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        loadTypeface { ds.typeface = it }
    }
}
