/*
 * Opens the post media list screen from an activity or from a fragment, passing the post under the
 * "post" extra. The fragment version takes its context from requireContext, which throws if the
 * fragment is not attached.
 */
package post.media

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.content.post.gallery.list.PostMediaListActivity
import com.talrania.content.post.model.Post

fun Activity.startPostMediaListFromActivity(post: Post) {
    startActivity(Intent(this, PostMediaListActivity::class.java)
        .putExtras(bundleOf("post" to post))
        .setData(null), null)
}

fun Fragment.startPostMediaListFromFragment(post: Post) {
    startActivity(Intent(requireContext(), PostMediaListActivity::class.java)
        .putExtras(bundleOf("post" to post))
        .setData(null), null)
}
