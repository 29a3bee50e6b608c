/*
 * Gamemaster relation model that reports its changes as needing confirmation.
 */
package app.persona.ui

import android.app.Application
import com.talrania.user.model.User

class GameMasterViewModel(application: Application): UserRelationViewModel(application) {
    override val nextRole: String = "owner"
    override fun needsConfirmation(): Boolean = true
    override val relationPath: String = "gamemaster"
    /**
     * Set by onBlockUser before delegating; flushPendingUser applies the relation change to it
     * once and then clears it, so a second flush does nothing.
     */
    private var currentUser: User? = null
    override fun onBlockUser(user: User) {
        currentUser = user
        super.onBlockUser(user)
    }

    fun flushPendingUser() {
        currentUser?.run(::applyRelationChange)
        currentUser = null
    }
}
