package com.talrania.persona.profile.suggest

import androidx.lifecycle.ViewModelProviders
import com.talrania.persona.model.Persona
import app.friends.suggest.SuggestPersonaActivity
import app.friends.suggest.TorriTecViewModel

/**
 * Suggests the persona given under the "persona" extra (game, group or pro) to the current user's
 * friends; started by startSuggestPersona.
 */
class DefaultSuggestPersonaActivity : SuggestPersonaActivity<Persona, TorriTecViewModel<Persona>>() {

    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): TorriTecViewModel<Persona> =
        ViewModelProviders.of(this).get(TorriTecViewModel::class.java) as TorriTecViewModel<Persona>
}
