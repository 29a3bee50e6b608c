/*
 * Row action callbacks; onBlockUser defaults to a no-op, so only removal must be implemented.
 */
package app.persona.ui

import com.talrania.user.model.User

interface UserActionListener {
    fun onRemoveUser(user: User)
    fun onBlockUser(user: User) {
    }
}
