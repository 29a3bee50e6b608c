/*
 * Row model for a Pro: its role label shows the persona's name, its status text is the
 * unread-count badge from formatBadge, and its avatar comes from the persona info. Tapping the
 * detail passes the pro to the listener's onPersonaSelected.
 */
package app.persona

import android.content.Context
import androidx.lifecycle.LiveData
import app.livedata.map
import logging.Logger2
import com.talrania.R
import com.talrania.persona.model.Pro
import com.talrania.util.image.model.Photo

class ProItemViewModel(
        context: Context,
        pro: Pro,
        position: Int,
        actionListener: PersonaListener<in Pro>,
        showCount: Boolean = false
) : PersonaItemViewModel<Pro>(context, pro, position, actionListener, showCount) {
    override val followersLabelRes = R.plurals.profile_followersCount_label
    override val addIconRes = R.drawable.ic_pro_add_new
    override val addedIconRes = R.drawable.ic_pro_added_new
    /**
     * A missing certified value counts as not certified.
     */
    private val certified: Boolean = pro.certified ?: false
    /**
     * isFollowing and isReadOnly return these flags, which start false.
     */
    private var flagT = false
    private var flagU = false
    private val roleLive: LiveData<String?> = personaInfo.map {info -> info?.name };
    private val avatarLive: LiveData<Photo?> = personaInfo.map {info ->
        info?.avatar
    }

    /**
     * Logs each emitted info, then formats its unread count; a null info or count becomes 0, which
     * is shown as an empty badge.
     */
    private val nameLive: LiveData<String> = personaInfo.map {info ->
        Logger2.log("=====> nbUnread personaInfos="+info+" hashCode="+hashCode())
        this.formatBadge(info?.nbUnread ?: 0)
    }

    override val roleLabel: LiveData<String?>
        get() = roleLive

    override val avatar: LiveData<Photo?>
        get() = avatarLive

    override val statusText: LiveData<String>
        get() = nameLive

    override val isCertified: Boolean
        get() = certified

    override val isFollowing: Boolean
        get() = flagT

    override fun onDetailClick() {
        actionListener.onPersonaSelected(item)
    }

    override val isReadOnly: Boolean
        get() = flagU
}
