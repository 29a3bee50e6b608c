/*
 * Opens the settings screen for a user from a fragment.
 */
package profile

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.user.model.User
import com.talrania.user.settings.SettingsActivity

/**
 * Passes the user under "user". With a request code, the result returns to this fragment's
 * onActivityResult; otherwise it is a plain start.
 */
fun Fragment.openSettings(user: User, requestCode: Int?) {
    bundleOf("user" to user).let {
        if (requestCode == null) {
            startActivity(Intent(requireContext(), SettingsActivity::class.java).putExtras(it).setData(null), null)
        }
        else {
            startActivityForResult(Intent(requireContext(), SettingsActivity::class.java).putExtras(it).setData(null), requestCode, null)
        }
    }
}
