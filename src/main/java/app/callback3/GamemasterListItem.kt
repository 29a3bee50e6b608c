/*
 * Wraps a user as a list row that sends the user to the callback when selected and exposes the
 * name and own flag.
 */
package app.callback3

import app.list.ItemViewModel
import com.talrania.user.model.User

class GamemasterListItem(
    item: User,
    type: Int,
    private val actionListener: UserCallback,
    private val own: Boolean,
) : ItemViewModel<User>(item, type) {

    private val name = item.name

    fun onSelected() {
        actionListener.onUserChanged(item)
    }

    fun getName(): String? = name

    fun isOwn(): Boolean = own
}
