/*
 * Opens the profile screen that matches a persona's profileType and checks whether the current
 * activity already shows a given persona. createIntent picks the activity class and stores the
 * persona in the extras under "persona". The two start helpers pass that intent on with an
 * optional request code, and isCurrentPersona reads the same extra back.
 */
package app.persona2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ext.startActivityWithResult
import app.ext.startFragmentActivity
import com.talrania.persona.model.Persona
import com.talrania.persona.profile.GameProfileActivity
import com.talrania.persona.profile.GroupProfileActivity
import com.talrania.persona.profile.ProProfileActivity

fun Context.createIntent(persona: Persona): Intent {
    // Any type other than "group" or "pro", unknown ones included, opens the game profile; for
    // example, "pro" opens ProProfileActivity and "fan" opens GameProfileActivity.
    val ProfileClass = when (persona.profileType) {
        "group" -> GroupProfileActivity::class.java
        "pro" -> ProProfileActivity::class.java
        else -> GameProfileActivity::class.java
    }
    // The key must match the one isCurrentPersona reads back with getParcelableExtra, which also
    // means Persona is stored as a Parcelable.
    val b = bundleOf("persona" to persona)
    return Intent(this, ProfileClass).putExtras(b)
}

// True when this activity already shows the profile of the given persona
fun Activity.isCurrentPersona(persona: Persona?): Boolean = persona?.let { p: Persona ->
    (this as? PersonaProfileActivity<*, *>)?.let { a ->
        a.intent?.getParcelableExtra<Persona>("persona")?.let { persona: Persona ->
            persona.profileType == p.profileType && persona.id == p.id
        }
    }
} ?: false

fun Activity.startProfile(persona: Persona, requestCode: Int? = null) =
    startActivityWithResult(
        intent = createIntent(persona),
        requestCode = requestCode)

/**
 * Uses the fragment's context, so this must be called while the fragment is attached;
 * requireContext throws otherwise.
 */
fun Fragment.startProfileFromFragment(persona: Persona, requestCode: Int? = null) =
    startFragmentActivity(
        intent = requireContext().createIntent(persona),
        requestCode = requestCode)
