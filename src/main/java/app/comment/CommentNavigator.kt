/*
 * Opens the comment details screen from an activity or a fragment, passing the comment, its post
 * and the keyboard flag as extras. A null request code starts it normally, and any other value
 * starts it for a result.
 */
package app.comment

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.content.post.comment.CommentDetailsActivity
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post

fun Activity.startCommentDetails(post: Post,
                                     comment: Comment,
                                     openKeyboard: Boolean,
                                     requestCode: Int?) {
    // bundleOf throws IllegalArgumentException at runtime if Comment or Post is not a type a
    // Bundle can hold, such as Parcelable or Serializable.
    val bundle = bundleOf(
        "comment" to comment,
        "post" to post,
        "open_keyboard" to openKeyboard
    )
    val intent = Intent(this, CommentDetailsActivity::class.java)
        .putExtras(bundle)
        .setData(null)
    if(requestCode == null) {
        this.startActivity(intent)
    } else {
        this.startActivityForResult(intent, requestCode)
    }
}


/**
 * Unlike the activity version, this one also passes answer_id, and requestCode defaults to null,
 * so callers get a plain start unless they ask for a result.
 */
fun Fragment.startCommentDetails(post: Post,
                           comment: Comment,
                           answerId: Int,
                           openKeyboard: Boolean,
                           requestCode: Int? = null) {
    val bundle = bundleOf(
        "comment" to comment,
        "post" to post,
        "answer_id" to answerId,
        "open_keyboard" to openKeyboard
    )
    // Both branches build the same intent; only the start call differs.
    if(requestCode == null) {
        val intent = Intent(requireContext(), CommentDetailsActivity::class.java)
            .putExtras(bundle)
            .setData(null)
        this.startActivity(intent)
    } else {
        val intent = Intent(requireContext(), CommentDetailsActivity::class.java)
            .putExtras(bundle)
            .setData(null)
        this.startActivityForResult(intent, requestCode)
    }
}
