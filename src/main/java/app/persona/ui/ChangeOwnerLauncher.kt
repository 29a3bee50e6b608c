/*
 * Opens ChangeOwnerActivity for a persona, passing its id and profile type as extras; with a
 * request code it starts for a result, otherwise it is a plain start.
 */
package app.persona.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.talrania.persona.model.Persona
import com.talrania.persona.profile.edit.ChangeOwnerActivity

fun Activity.launchChangeOwner(persona: Persona, requestCode: Int?) {
    val extras: Bundle = bundleOf("personaId" to persona.id, "personaType" to persona.profileType)
    val intent = Intent(this, ChangeOwnerActivity::class.java)
        .putExtras(extras).setData(null)
    if (requestCode!=null) {
        startActivityForResult(intent, requestCode, null)
    } else {
        startActivity(intent, null)
    }
}
