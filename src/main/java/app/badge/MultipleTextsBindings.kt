/*
 * Data-binding adapter that sets the lines of a MultipleTextsView from the app:lines attribute.
 */
package app.badge

import androidx.databinding.BindingAdapter
import com.talrania.ui.widget.Line
import com.talrania.ui.widget.MultipleTextsView

@Suppress("RedundantVisibilityModifier")
object MultipleTextsBindings {

    @JvmStatic
    @BindingAdapter("app:lines")
    public fun MultipleTextsView.bindLines(linesIn: List<Line>?) {
        // A null list is passed on as an empty one, so setLines never receives null.
        val lines = linesIn ?: emptyList()
        setLines(lines)
    }
}
