package app.persona.search

import com.talrania.persona.model.Persona
import io.reactivex.Completable

/**
 * Callbacks of a suggested-persona row: opening it, following it, or tapping a private group the
 * user cannot open.
 */
interface PersonaActionListener<T : Persona> {
    fun onPersonaSelected(persona: T)

    fun followPersona(persona: T): Completable

    fun onPrivatePersonaClicked()
}
