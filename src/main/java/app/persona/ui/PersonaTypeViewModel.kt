/*
 * Carries the chosen persona type to observers through a SingleLiveEvent; setPersonaType assigns
 * its value, so it must run on the main thread.
 */
package app.persona.ui

import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent

class PersonaTypeViewModel: ViewModel() {
    private val personaTypeLiveData = SingleLiveEvent<String>()
    val personaType : SingleLiveEvent<String> get() = personaTypeLiveData

    fun setPersonaType(personaType: String) {
        personaTypeLiveData.value = personaType
    }
}
