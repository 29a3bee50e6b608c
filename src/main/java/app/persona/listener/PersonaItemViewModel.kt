/*
 * Wraps one Persona as a list row: avatar and name come from the repository's info stream for that
 * persona, and a click hands the item to the callback.
 */
package app.persona.listener

import android.content.Context
import androidx.lifecycle.LiveData
import app.list.ItemViewModel
import app.livedata.map
import app.livedata.withDefault
import persona.PersonaRepository
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.util.image.model.Photo

class PersonaItemViewModel(
        context: Context,
        item: Persona,
        position: Int,
        private val actionListener: PersonaCallback) : ItemViewModel<Persona>(item, position) {

    /**
     * The default built from the item gives the row a value before the repository emits, so avatar
     * and name are not blank at first.
     */
    private val info: LiveData<PersonaInfo> = PersonaRepository
            .getInstance(context)
            .observePersonaInfo(item)
            .withDefault(item.toPersonaInfo())

    val avatar: LiveData<Photo?> = info.map { it?.avatar }

    val name: LiveData<String?> = info.map { it?.name }

    val labelType: Int
        get() = item.getLabelType()

    fun onClick() {
        actionListener.onPersonaUpdated(item)
    }
}
