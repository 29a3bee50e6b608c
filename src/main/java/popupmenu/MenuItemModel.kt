/*
 * Exposes a menu item's icon and title for binding in a popup row.
 */
package popupmenu

import android.view.MenuItem
import app.list.ItemViewModel

class MenuItemModel(
        item: MenuItem,
        position: Int
) : ItemViewModel<MenuItem>(item, position) {

    val icon = item.icon
    val title = item.title
}
