/*
 * Starts the screen for adding a game master to a persona, passing the persona id under the
 * "personaId" extra.
 */
package app.callback3

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.talrania.persona.profile.edit.gamemaster.AddGamemasterActivity

fun Fragment.openAddGamemaster(personaId: Int, requestCode: Int?) {
    val args = bundleOf("personaId" to personaId)
    // A null request code starts the screen without expecting a result; any other value delivers
    // the result to this fragment with that code.
    when (requestCode) {
        null -> {
            startActivity(Intent(requireContext(), AddGamemasterActivity::class.java)
                .putExtras(args).setData(null), null)
        }
        else -> {
            startActivityForResult(Intent(requireContext(), AddGamemasterActivity::class.java)
                .putExtras(args).setData(null), requestCode, null)
        }
    }

}
