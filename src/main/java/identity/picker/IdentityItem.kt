/*
 * Row model for one persona in the identity picker. It exposes the persona's avatar and name as
 * LiveData, and passes dismiss and select taps on to the listener.
 */
package identity.picker

import android.content.Context
import androidx.lifecycle.LiveData
import app.list.ItemViewModel
import app.livedata.map
import app.livedata.withDefault
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Photo
import persona.PersonaRepository

class IdentityItem(context: Context,
                   item: Persona,
                   position: Int,
                   actionListener: IdentityPickerListener) : ItemViewModel<Persona>(item, position) {
    private val listener: IdentityPickerListener = actionListener
    /**
     * Falls back to the info built from the persona itself through withDefault. Photo and name
     * below both map this one stream.
     */
    private val personaInfo = PersonaRepository.getInstance(context).observePersonaInfo(item)
            .withDefault(item.toPersonaInfo())
    val photo: LiveData<Photo?> = personaInfo.map { it?.avatar }
    val name: LiveData<String?> = personaInfo.map { it?.name }

    fun dismissItem() {
        listener.dismiss()
    }

    fun onSelect() {
        listener.selectIdentity(item)
    }
}
