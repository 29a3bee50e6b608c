/*
 * Opens CommonFriendsActivity for a user, passing the id under "userId", the same key
 * CommonFriendsFragment reads.
 */
package commonfriends

import android.content.Intent

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.talrania.user.commonfriends.CommonFriendsActivity

fun Fragment.startCommonFriends(userId: Int) {
    val bundle = bundleOf("userId" to userId)
    startActivity(Intent(requireContext(), CommonFriendsActivity::class.java).putExtras(bundle).setData(null))
}
