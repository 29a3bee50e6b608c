/*
 * Presents one Game as a persona list row. Avatar, badge text and role label are LiveData derived
 * from personaInfo, and a detail click hands the game back to the action listener.
 */
package app.persona

import android.content.Context
import androidx.lifecycle.LiveData
import app.livedata.map
import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.util.image.model.Photo

class GameItemViewModel(context: Context,
                        item: Game,
                        position: Int,
                        actionListener: PersonaListener<in Game>,
                        following: Boolean = false)
    : PersonaItemViewModel<Game>(context, item, position, actionListener, following) {

    /**
     * A null personaInfo value gives a null avatar.
     */
    override val avatar: LiveData<Photo?> = personaInfo.map { it?.avatar }
    override val isCertified: Boolean
        get() = addable

    override val isFollowing: Boolean
        get() = removable

    override val isReadOnly: Boolean
        get() = added

    override val addIconRes: Int
        get() = R.drawable.ic_game_add_new

    override val addedIconRes: Int
        get() = R.drawable.ic_game_added_new

    private val fansLabelRes = R.plurals.profile_fans_label

    override val followersLabelRes: Int
        get() = fansLabelRes

    /**
     * Badge text comes from the unread count. With no personaInfo the count is 0, so the badge is
     * formatBadge(0).
     */
    override val statusText: LiveData<String> = personaInfo.map { formatBadge(it?.nbUnread ?: 0) }

    private var addable: Boolean = false
    private var removable: Boolean = false
    private var added: Boolean = false

    /**
     * Shows the persona's name as the role label, or null when no info is loaded.
     */
    override val roleLabel: LiveData<String?> = personaInfo.map { it?.name }

    /**
     * The listener receives the same Game instance this row was built from.
     */
    override fun onDetailClick() {
        actionListener.onPersonaSelected(item)
    }
}
