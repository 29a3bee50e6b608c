/*
 * Opens MemberManagementActivity with the persona under the extra key "persona". With a request
 * code the activity is started for a result; without one it is a plain start.
 */
package app.members

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.talrania.persona.model.Persona
import com.talrania.persona.profile.edit.members.management.MemberManagementActivity

fun Activity.openMemberManagement(persona: Persona, requestCode: Int?) {
    val bundle = bundleOf("persona" to persona)
    val intent = Intent(this, MemberManagementActivity::class.java)
            .putExtras(bundle)
            .setData(null)
    if (requestCode != null) {
        startActivityForResult(intent, requestCode, null)
    } else {
        startActivity(intent, null)
    }
}
