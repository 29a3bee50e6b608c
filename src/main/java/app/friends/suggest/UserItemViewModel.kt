/*
 * Binds one user row on the suggest screen, exposing avatar, name and a selected flag, and
 * forwards check changes to the SuggestActionListener by user id; toggleSelected only flips the
 * local flag.
 */
package app.friends.suggest

import androidx.databinding.ObservableBoolean
import app.list.ItemViewModel
import com.talrania.user.model.User

class UserItemViewModel(user: User, position: Int, selected: Boolean,
                        private val actionListener: SuggestActionListener) : ItemViewModel<User>(user, position) {
    private val userId = user.id
    val avatar = user.avatar
    val name = user.name
    val selected = ObservableBoolean(selected)

    fun onSelectedChanged(selected: Boolean) {
        actionListener.onItemSelected(userId, selected)
    }

    fun toggleSelected() {
        selected.set(!selected.get())
    }
}
