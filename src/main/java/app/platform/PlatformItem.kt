/*
 * Wraps one Platform for list display, exposing its label and a fixed selected flag.
 */
package app.platform

import app.list.ItemViewModel
import com.talrania.user.model.Platform

class PlatformItem(plaform: Platform,
                   initialIndex: Int,
                   private val selected: Boolean,
                   private val actionListener: PlatformActionListener) : ItemViewModel<Platform>(plaform, initialIndex) {

    fun isSelected(): Boolean {
        return selected;
    }

    val label = plaform.label

    /**
     * This leaves selected unchanged; the listener records the new checkbox state.
     */
    public fun updateSelection(isChecked: Boolean) {
        actionListener.setPlatformSelected(item, isChecked)
    }

}
