/*
 * Extension functions that open CommentGalleryActivity from an Activity or a Fragment. They pass
 * the comment and the index of the image to show first as the intent extras "comment" and
 * "selectedIndex", and leave the intent with no data URI.
 */
package post.gallery

import android.app.Activity
import android.content.Intent
import androidx.annotation.IntRange
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.content.post.gallery.CommentGalleryActivity
import com.talrania.content.post.model.Comment

/**
 * 댓글 galery 에서 이미지를 보여줌
 */
fun Activity.openCommentGallery(comment: Comment, @IntRange(from = 0)selectedIndex: Int = 0) {
    val intent = Intent(this, CommentGalleryActivity::class.java)
            .putExtras(bundleOf("comment" to comment, "selectedIndex" to selectedIndex))
            .setData(null)
    startActivity(intent, null)
}

/**
 * 댓글 galery 에서 이미지를 보여줌
 */
fun Fragment.openCommentGalleryFromFragment(comment: Comment, @IntRange(from = 0)selectedIndex: Int) {
    // Unlike the Activity version, selectedIndex has no default here, and requireContext() throws
    // if the fragment is not attached.
    val intent = Intent(requireContext(), CommentGalleryActivity::class.java)
            .putExtras(bundleOf("comment" to comment, "selectedIndex" to selectedIndex))
            .setData(null)
    startActivity(intent, null)
}
