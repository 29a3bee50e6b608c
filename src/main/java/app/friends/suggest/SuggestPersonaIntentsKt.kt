/*
 * Opens the default suggest screen for a persona, passing it under the "persona" key that
 * SuggestPersonaActivity reads back.
 */
package app.friends.suggest

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import androidx.core.os.bundleOf

import com.talrania.persona.model.Persona
import com.talrania.persona.profile.suggest.DefaultSuggestPersonaActivity

fun FragmentActivity.startSuggestPersona(persona: Persona) {
    val extras = bundleOf("persona" to persona)
    startActivity(Intent(this, DefaultSuggestPersonaActivity::class.java).putExtras(extras).setData(null))
}
