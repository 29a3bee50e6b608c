package cydalix

import com.talrania.user.model.DnaItem

/**
 * A DNA slot as shown: the item it holds (null when empty) and the listener told when it is picked.
 */
class DnaItemModel(val item: DnaItem?, private val actionListener: DnaItemActionListener) {

    val label: String?
        get() = item?.label

    /**
     * An empty slot tells nothing.
     */
    fun select() {
        item?.let { actionListener.onItemSelected(it) }
    }
}
