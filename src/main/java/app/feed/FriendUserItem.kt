/*
 * Wraps one User as a list item with its avatar and name, and sends the user's id to the listener
 * on click.
 */
package app.feed

import app.list.ItemViewModel
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo

class FriendUserItem(item: User, spanSize: Int, private val actionListener: UserActionListener) :
    ItemViewModel<User>(item, spanSize) {
    val avatar: Photo? = item.avatar

    val name: String? = item.name

    fun onItemClick() {
        actionListener.selectUser(item.id)
    }
}
