/*
 * Row model for one persona in a list. It observes the persona's info from PersonaRepository by
 * profile type and id, falling back to the item's own info, and derives the avatar, name and
 * deleted flag from it. A private group that the current user does not follow shows a placeholder
 * avatar and a generic label instead. onClick sends the row's action to the listener.
 */
package app.profile

import android.content.Context
import androidx.lifecycle.LiveData
import app.list.ItemViewModel
import app.livedata.map
import app.livedata.withDefault
import com.talrania.R
import com.talrania.persona.model.DummyPersona
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.Pro
import com.talrania.persona.model.isFollowing
import com.talrania.util.image.model.Photo
import persona.PersonaRepository

open class PersonaItemViewModel(context: Context, item: Persona, i: Int, private val actionListener: PersonaListener) : ItemViewModel<Persona>(item, i) {

    private val infoLiveData = PersonaRepository.getInstance(context)
            .observePersonaInfoByType(item.profileType, item.id)
            .withDefault(item.toPersonaInfo())

    /**
     * One-based label, so the row at position 0 shows "1".
     */
    val positionText = (i + 1).toString()

    /**
     * The first row of a list is indented by the list margin.
     */
    val isIndented: Boolean get() = position == 0

    private val group = item as? Group

    private val pro = item as? Pro

    /**
     * Items that are not a Pro are never certified.
     */
    val certified: Boolean = pro?.certified == true

    /**
     * For non-Group items privateGroup and isFollowing are both false, so the masking below never
     * applies to them.
     */
    val privateGroup: Boolean = group?.`private` == true

    /**
     * A null role counts as not following.
     */
    val isFollowing: Boolean = group?.currentUserRole?.isFollowing() == true

    val avatarLiveData: LiveData<Photo?>

    val nameLiveData: LiveData<String?>

    val isDeletedLiveData: LiveData<Boolean>

    init {
        // privateGroup and isFollowing are fixed at construction, so only changes to the persona
        // info re-emit here; a masked row stays masked until the row model is rebuilt.
        avatarLiveData = infoLiveData.map { info ->
            if (privateGroup && !isFollowing) {
                Photo(1, "https://cdn.example/00/00/placeholder_private-o.jpg")
            } else {
                info?.avatar
            }
        }
        nameLiveData = infoLiveData.map { info ->
            if (privateGroup && !isFollowing) {
                context.getString(R.string.userProfil_groups_privateGroup_generalLabel)
            } else {
                info?.name
            }
        }
        // A null info maps to false, so a missing record never shows the row as deleted.
        isDeletedLiveData = infoLiveData.map(DeletedCheck)
    }

    /**
     * The hidden-private-group branch is checked first and wins over the DummyPersona branch; only
     * the last branch passes the persona itself on.
     */
    open fun onClick() {
        if (privateGroup && !isFollowing) {
            actionListener.onStart2()
        } else if (item is DummyPersona) {
            actionListener.onStop()
        } else {
            actionListener.onPersonaChanged(item)
        }
    }

    /**
     * Named function object passed to map; a null info counts as not deleted.
     */
    private object DeletedCheck : Function1<PersonaInfo?, Boolean> {

        override fun invoke(p1: PersonaInfo?) = p1?.deleted ?: false

    }
}
