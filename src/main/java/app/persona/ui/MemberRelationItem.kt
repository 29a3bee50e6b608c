package app.persona.ui

import app.list.ItemViewModel
import com.talrania.persona.model.UserRelation
import com.talrania.util.image.model.Photo

class MemberRelationItem(item: UserRelation, position: Int, val canManage: Boolean, private val actionListener: UserActionListener): ItemViewModel<UserRelation>(item, position) {
    val avatar: Photo? = item.user?.avatar
    val name: String? = item.user?.name

    /**
     * Roles match exact strings only; a banned member's relation (role "ban", ban true) counts as
     * blocked, so the banned tab's rows show their unban button.
     */
    val isMember : Boolean = item.role == "member"
    val isBlocked: Boolean = item.role == "blocked" || item.ban == true

    /**
     * Does nothing when the relation has no user. The same holds for blocking.
     */
    fun onRemoveClicked() {
        item.user?.run(actionListener::onRemoveUser)
    }

    fun onBlockClicked() {
        item.user?.run(actionListener::onBlockUser)
    }
}
