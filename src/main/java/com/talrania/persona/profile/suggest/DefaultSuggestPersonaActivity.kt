package com.talrania.persona.profile.suggest

import androidx.lifecycle.ViewModelProviders
import com.talrania.persona.model.Persona
import app.friends.suggest.SuggestPersonaActivity
import app.friends.suggest.SuggestPersonaViewModel

/**
 * Suggests the persona given under the "persona" extra (game, group or pro) to the current user's
 * friends; started by startSuggestPersona.
 */
class DefaultSuggestPersonaActivity : SuggestPersonaActivity<Persona, SuggestPersonaViewModel<Persona>>() {

    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): SuggestPersonaViewModel<Persona> =
        ViewModelProviders.of(this).get(SuggestPersonaViewModel::class.java) as SuggestPersonaViewModel<Persona>
}
