/*
 * Adapts a Group for a persona list row and hides its identity when the group is private and the
 * current user does not follow it. The follow state is read once from the group's role at
 * construction. Avatar, name and unread badge are derived from the shared personaInfo stream, so
 * each emission is checked against that fixed state. The same private-and-not-followed test gates
 * detail clicks.
 */
package app.persona

import android.content.Context
import androidx.lifecycle.LiveData
import app.livedata.map
import com.talrania.R
import com.talrania.persona.model.isFollowing
import com.talrania.persona.model.Group
import com.talrania.util.image.model.Photo

class GroupItemViewModel(
        context: Context,
        group: Group,
        position: Int,
        actionListener: PersonaListener<in Group>,
        subscribed: Boolean = false
) : PersonaItemViewModel<Group>(context, group, position, actionListener, subscribed) {

    companion object {
        private val membersCountRes = R.plurals.profile_membersCount_label
        private val addGroupIconRes = R.drawable.ic_group_add_new
        private val groupAddedIconRes = R.drawable.ic_group_added_new

        private val privateGroupFlag = false
    }

    private val isPrivate = group.private ?: false

    /**
     * Whether the current user follows the group, from the role the group came with. Later emissions
     * do not change it.
     */
    private val followingSnapshot = group.currentUserRole.isFollowing()

    /**
     * isReadOnly reports the follow snapshot and isFollowing reports the private flag, so the
     * masking test below reads as private and not followed.
     */
    override val isReadOnly: Boolean
        get() = followingSnapshot

    override val isFollowing: Boolean
        get() = isPrivate

    /**
     * Always false for groups.
     */
    override val isCertified: Boolean
        get() = privateGroupFlag

    override val statusText: LiveData<String>
        get() = unreadFlow

    override val followersLabelRes
        get() = membersCountRes

    override val addIconRes
        get() = addGroupIconRes

    override val addedIconRes
        get() = groupAddedIconRes

    override val avatar: LiveData<Photo?>
        get() = avatarFlow

    override val roleLabel
        get() = nameFlow

    /**
     * Missing persona info counts as zero unread.
     */
    private val unreadFlow = personaInfo.map {
        formatBadge(it?.nbUnread ?: 0)
    }

    /**
     * Example: a private group the user does not follow gives true && !false, so the click reports
     * the access-denied message. A public group goes straight to onPersonaSelected.
     */
    override fun onDetailClick() {
        if (isFollowing && !isReadOnly) {
            actionListener.onProgress(R.string.group_prive_acess_denied)
        } else {
            actionListener.onPersonaSelected(item)
        }
    }

    private val avatarFlow: LiveData<Photo?> = personaInfo.map {
        if (isFollowing && !isReadOnly) {
            Photo(1, "https://storage.googleapis.com/sample-cdn-bucket/00/00/placeholder_private-o.jpg")
        } else {
            it?.avatar
        }
    }

    private val nameFlow: LiveData<String?> = personaInfo.map {

        if (isFollowing && !isReadOnly) {
            context.getString(R.string.userProfil_groups_privateGroup_generalLabel)
        } else {
            it?.name
        }
    }
}
