/*
 * Wraps a locale as a list row whose click passes that locale to the action listener.
 */
package profile

import app.list.ItemViewModel
import java.util.Locale

class ItemState(
        item: Locale,
        position: Int,
        val selected: Boolean,
        private val actionListener: LocaleActionListener
) : ItemViewModel<Locale>(item, position) {

    val locale = item

    fun onClick() {
        actionListener.onLocaleSelected(item)
    }
}
