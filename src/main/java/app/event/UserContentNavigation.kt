package app.event

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.user.profile.lists.content.UserContentListActivity

/**
 * Opens the list of one kind of content of a user: [contentMode] is the "contentType" the list
 * screen switches on (friends, commonGames, groups, pros, platforms, personas, posts, games, photos,
 * videos, channel, gamertags, upvotes, blocked_users) and [contentCount] the number shown in its
 * title. With a request code the result comes back to this fragment under that code.
 */
fun Fragment.openUserContent(userId: Int, contentMode: String, contentCount: Int, requestCode: Int? = null) {
    val intent = Intent(requireContext(), UserContentListActivity::class.java)
        .putExtras(bundleOf("userId" to userId, "contentType" to contentMode, "activityCount" to contentCount))
        .setData(null)
    if (requestCode == null) {
        startActivity(intent, null)
    } else {
        startActivityForResult(intent, requestCode, null)
    }
}
