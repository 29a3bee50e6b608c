/*
 * Register step for groups. It uses the default minimum of 0, so submit is enabled even with no
 * selection. The chosen groups are stored in FollowedProfiles.groups.
 */
package app.register

import android.app.Application
import app.livedata.appContext
import com.talrania.R
import com.talrania.persona.model.FollowedProfiles
import com.talrania.persona.model.Group

class GroupsRegisterViewModel(application: Application) : RegisterViewModel<Group>(application) {

    private var groupsEnabled: Boolean = false

    override val labelRes: Int = R.string.registerDetail_label_group2
    override val hintRes: Int = R.string.register_groups_hint

    override val isLoadingEnabled: Boolean
        get() = groupsEnabled

    override fun saveProfiles(followedProfiles: FollowedProfiles, list: List<Group>) {
        followedProfiles.groups = list
    }

    /**
     * The title stays the same whatever the count, unlike the games step.
     */
    override fun formatTitle(count: Int): String {
        val title = appContext.getString(R.string.registerDetail_label_group1)
        return title
    }
}
