/*
 * Item model for one group suggestion that hides a private group from users who don't follow it.
 * Each override applies the same test: private is exactly true and the current role is not
 * following. A null private counts as public. When the test holds, the name becomes a generic
 * label, the avatar a fixed placeholder photo and following is disabled, and a tap reports a
 * private click instead of a selection.
 */
package app.persona.search

import android.content.Context
import com.talrania.R
import com.talrania.persona.model.Group
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.isFollowing
import com.talrania.util.image.model.Photo

class GroupItemViewModel(
    context: Context,
    persona: Group,
    index: Int,
    private val actionListener: PersonaActionListener<Group>
) : PersonaItemViewModel<Group>(context, persona, index, actionListener) {

    // The base constructor maps the persona's info through the overrides below before this class's own fields are set.
    private val persona: Group get() = item

    override fun extractName(info: PersonaInfo?): String? {
        return if (persona.private == true && !persona.currentUserRole.isFollowing()) {
            context.getString(R.string.userProfil_groups_privateGroup_generalLabel)
        } else {
            info?.name
        }
    }

    override fun performAction() {
        if (persona.private == true && !persona.currentUserRole.isFollowing()) {
            actionListener.onPrivatePersonaClicked()
        } else {
            actionListener.onPersonaSelected(persona)
        }
    }

    override fun extractAvatar(info: PersonaInfo?): Photo? {
        return if (persona.private == true && !persona.currentUserRole.isFollowing()) {
            Photo(
                1,
                "https://storage.example/00/00/placeholder_private-o.jpg"
            )
        } else {
            info?.avatar
        }
    }

    override fun allowFollow(info: PersonaInfo?): Boolean {
        return persona.private != true || persona.currentUserRole.isFollowing()
    }
}
