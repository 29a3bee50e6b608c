/*
 * Wraps one DnaItem for a list row, exposing its label, colour, selected flag and view mode, and
 * reporting taps to the action listener.
 */
package cydalix

import app.list.ItemViewModel
import com.talrania.user.model.DnaItem

class DnaItemViewModel(item: DnaItem, position: Int, private val selected: Boolean, private val viewMode: Int, private val actionListener: DnaItemActionListener) : ItemViewModel<DnaItem>(item, position) {

    val label = item.label
    val color = item.colorAsInt

    fun isSelected() = selected

    fun getViewMode() = viewMode

    fun select() {
        actionListener.onItemSelected(item)
    }
}
