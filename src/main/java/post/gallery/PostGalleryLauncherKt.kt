/*
 * Extension functions that open PostGalleryActivity from an Activity or a Fragment. They pass the
 * post and the index of the first image to show as the extras "post" and "selectedIndex", with no
 * data URI on the intent.
 */
package post.gallery

import android.app.Activity
import android.content.Intent
import androidx.annotation.IntRange
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.content.post.gallery.PostGalleryActivity
import com.talrania.content.post.model.Post

fun Activity.openPostGallery(post: Post, @IntRange(from = 0) selectedIndex: Int) {
    val intent = Intent(this, PostGalleryActivity::class.java).putExtras(bundleOf("post" to post, "selectedIndex" to selectedIndex)).setData(null)
    startActivity(intent, null)
}

/**
 * 포스트 galery 에서 이미지를 보여줌
 */
fun Fragment.openPostGalleryFromFragment(post: Post, @IntRange(from = 0)selectedIndex: Int) {
    // requireContext() throws when the fragment is not attached.
    val intent = Intent(requireContext(), PostGalleryActivity::class.java)
            .putExtras(bundleOf("post" to post, "selectedIndex" to selectedIndex))
            .setData(null)
    startActivity(intent, null)
}
