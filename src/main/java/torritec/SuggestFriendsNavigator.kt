/*
 * Starts SuggestFriendActivity from an attached fragment, passing the given user in the extras
 * under the "persona" key and with no data URI.
 */
package torritec

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.user.model.User
import com.talrania.user.profile.lists.suggest.SuggestFriendActivity

fun Fragment.openSuggestFriends(user: User) {
    val bundle = bundleOf("persona" to user)
    val intent = Intent(requireContext(), SuggestFriendActivity::class.java)
        .putExtras(bundle)
        .setData(null)
    startActivity(intent, null)
}
