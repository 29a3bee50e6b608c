/*
 * Opens the create or edit screen for a persona kind, either from a Fragment or from a
 * FragmentActivity, putting the persona under the persona extra and forwarding the request code.
 * Both functions pick the screen the same way: pro and group have their own activities, and any
 * other type string, game or a misspelling alike, falls back to the game editor. The mapping is
 * written twice, so a new kind has to be added to both functions.
 */
package app.persona.ui

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ext.startActivityWithResult
import app.ext.startFragmentActivity
import com.talrania.persona.model.Persona
import com.talrania.persona.profile.edit.CreateEditGameActivity
import com.talrania.persona.profile.edit.CreateEditGroupActivity
import com.talrania.persona.profile.edit.CreateEditProActivity

fun Fragment.launchPersonaEditorFragment(personaType: String, persona: Persona?, requestCode: Int?) = startFragmentActivity(Intent(requireContext(),
        when(personaType) {
            "pro"-> CreateEditProActivity::class
            "group"-> CreateEditGroupActivity::class
            else-> CreateEditGameActivity::class
        }.java).putExtras(bundleOf("persona" to persona)), requestCode = requestCode)

fun FragmentActivity.launchPersonaEditorActivity(personaType: String, persona: Persona?, requestCode: Int?) = startActivityWithResult(Intent(this,
        when(personaType) {
            "pro"-> CreateEditProActivity::class
            "group"-> CreateEditGroupActivity::class
            else-> CreateEditGameActivity::class
        }.java).putExtras(bundleOf("persona" to persona)), requestCode = requestCode)
