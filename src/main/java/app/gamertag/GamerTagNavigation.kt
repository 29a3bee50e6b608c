/*
 * Opens the gamertag add or edit screen from a fragment, passing the optional tag and the user as
 * extras under "gamertag" and "user".
 */
package app.gamertag

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.user.model.GamerTag
import com.talrania.user.model.User
import com.talrania.user.settings.gamertag.AddGamertagActivity

fun Fragment.launchAddGamertag(tag: GamerTag?, requestCode: Int?, updatedUser: User) {
    val args = bundleOf("gamertag" to tag, "user" to updatedUser)
    // Without a request code the screen starts plainly; with one, its result returns to this
    // fragment under that code.
    if (requestCode == null) {
        startActivity(Intent(requireContext(), AddGamertagActivity::class.java).putExtras(args).setData(null), null)
    }
    else {
        startActivityForResult(Intent(requireContext(), AddGamertagActivity::class.java).putExtras(args).setData(null), requestCode, null)
    }
}
