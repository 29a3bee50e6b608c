/*
 * Opens PostDetailsActivity with the post stored under the "post" extra, and optionally a comment
 * under "comment". Launches can expect a result or not. isCurrentPost compares that same extra to
 * tell whether an activity is already showing a post.
 */
package app.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.content.post.details.PostDetailsActivity
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post

fun Context.createIntent(post: Post?): Intent {
    // A null post still produces an intent; the extra is simply null.
    val bundle = bundleOf("post" to post)
    return Intent(this, PostDetailsActivity::class.java)
            .putExtras(bundle).setData(null)
}

fun Activity.isCurrentPost(post: Post?): Boolean {
    // Matches by id only. This is false for a null post, for any other activity, or when the
    // intent has no post extra.
    return post != null && this is PostDetailsActivity && intent?.getParcelableExtra<Post>("post")?.id == post.id
}

fun Activity.startPostDetails(post: Post?, requestCode: Int? = null) {
    val bundle = bundleOf("post" to post)
    val intent = Intent(this, PostDetailsActivity::class.java)
            .putExtras(bundle).setData(null)
    // With a request code, the result comes back to this activity's onActivityResult.
    if (requestCode != null) startActivityForResult(intent, requestCode)
    else startActivity(intent)
}

fun Fragment.startPostDetailsFromFragment(post: Post?, requestCode: Int? = null, comment: Comment? = null) {
    // The comment extra is included even when it is null.
    val bundle = bundleOf("post" to post, "comment" to comment)
    // startActivityForResult returns Unit, which is not null, so the elvis branch runs only when
    // requestCode is null.
    requestCode?.let {
        val intent = Intent(requireContext(), PostDetailsActivity::class.java)
                .putExtras(bundle).setData(null)
        startActivityForResult(intent, requestCode)
    }
    ?: startActivity(Intent(requireContext(), PostDetailsActivity::class.java)
            .putExtras(bundle).setData(null))
}
