/*
 * Opens PasswordModificationActivity from a fragment with an empty extras bundle and no data. A
 * null requestCode starts it plainly. Any other value starts it for a result, so the outcome comes
 * back to this fragment's onActivityResult with that code.
 */
package app.account

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talrania.user.forgottenpassword.PasswordModificationActivity

internal fun Fragment.startPasswordModification(
    requestCode: Int?
) {
    val intentExtras = Bundle()

    if (requestCode == null) {
        val intent = Intent(requireContext(), PasswordModificationActivity::class.java)
            .putExtras(intentExtras)
            .setData(null)
        startActivity(intent, null)
    } else {
        val intent = Intent(requireContext(), PasswordModificationActivity::class.java)
            .putExtras(intentExtras)
            .setData(null)
        startActivityForResult(intent, requestCode, null)
    }
}
