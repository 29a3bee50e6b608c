/*
 * Starts MembersListActivity for a persona, passing the persona in the extras under the key
 * "persona".
 */
package app.persona.fans

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.talrania.persona.model.Persona
import com.talrania.persona.profile.edit.members.MembersListActivity

/**
 * Create and start an [android.content.Intent] for browsing a persona's members.
 */
fun Activity.startMembersList(persona: Persona) {
    val args = bundleOf("persona" to persona)
    // No options bundle is passed, so the default launch behaviour applies.
    startActivity(
        Intent(this, MembersListActivity::class.java)
                .putExtras(args)
                .setData(null),
        null
    )
}
