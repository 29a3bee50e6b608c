/*
 * Two extensions start SingleImageDisplayActivity for one image, one from an Activity and one from
 * a Fragment. Each puts the image in the extras under the key "image" and sets no data URI.
 */
package app.singleimage

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.gallery.single.SingleImageDisplayActivity
import com.talrania.util.image.model.Image

fun Activity.startSingleImage(image: Image) {
    val args = bundleOf("image" to image)
    val intent = Intent(this, SingleImageDisplayActivity::class.java)
        .putExtras(args)
        .setData(null)
    startActivity(intent, null)
}

fun Fragment.startSingleImageFromFragment(image: Image) {
    val args = bundleOf("image" to image)
    // requireContext throws if the fragment is not attached.
    val intent = Intent(requireContext(), SingleImageDisplayActivity::class.java)
        .putExtras(args)
        .setData(null)
    startActivity(intent, null)
}
