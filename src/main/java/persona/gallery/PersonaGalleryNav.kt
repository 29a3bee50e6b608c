/*
 * Builds the intent that opens PersonaGalleryActivity on one persona's media, and starts it from a
 * fragment. The fragment extension delegates to the Context extension, so the extras keys are
 * defined in one place.
 */
package persona.gallery

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import logging.Logger2
import com.talrania.persona.profile.gallery.PersonaGalleryActivity

internal fun Context.makePersonaGalleryIntent(personaId: Int, selectedIndex: Int, storeToken: String?, selectedItemId: Int): Intent {
    Logger2.log("====> makePersonaGalleryIntent personaId=$personaId selectedIndex=$selectedIndex selectedItemId=$selectedItemId")
    // The extras use the keys personaId, index, storeToken and selectedItemId. A null storeToken
    // is still written, as a null extra.
    return Intent(this, PersonaGalleryActivity::class.java)
            .putExtras(bundleOf(
                    "personaId" to personaId,
                    "index" to selectedIndex,
                    "storeToken" to storeToken,

                    "selectedItemId" to selectedItemId
            ))
            .setData(null)
}

fun Fragment.startPersonaGalleryActivity(personaId: Int, selectedIndex: Int, storeToken: String?, selectedItemId: Int) {
    Logger2.log("====> startPersonaGalleryActivity personaId=$personaId selectedIndex=$selectedIndex selectedItemId=$selectedItemId")

    // requireContext throws IllegalStateException if the fragment is not attached to a context.
    startActivity(requireContext().makePersonaGalleryIntent(personaId, selectedIndex, storeToken, selectedItemId))
}
