/*
 * Builds and starts the intent for a gallery screen chosen by media type, carrying selection and
 * paging extras that the gallery reads back. startMixGallery logs, then delegates to createIntent
 * using the fragment's context.
 */
package app.ixvorio

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.talrania.mixtop.gallery.LastPhotosGalleryActivity
import com.talrania.mixtop.gallery.LastProVideosGalleryActivity
import com.talrania.mixtop.gallery.LastVideosGalleryActivity
import logging.logd

fun Context.createIntent(mediaType: Int, selectedIndex: Int, storeToken: String? = null,
                         totalItems: Int? = null,
                         selectedItemId: Int = -1): Intent {
    // mediaType 0 opens photos and 1 opens videos; any other value, such as 2 or -1, opens the pro
    // videos gallery.
    val intent = Intent(this, when (mediaType) {
        0 -> LastPhotosGalleryActivity::class.java
        1 -> LastVideosGalleryActivity::class.java
        else -> LastProVideosGalleryActivity::class.java
    })
    intent.putExtra("selectedIndex", selectedIndex)
    intent.putExtra("selectedItemId", selectedItemId)
    // storeToken is always put, even when null; the gallery then starts with no cached items.
    intent.putExtra("storeToken", storeToken)
    // totalItems is put only when given, because the receiving activity uses hasExtra to tell a
    // missing count apart from 0.
    if (totalItems != null) {
        intent.putExtra("totalItems", totalItems)
    }
    return intent
}

fun Fragment.startMixGallery(mediaType: Int, selectedIndex: Int,
                             storeToken: String? = null,
                             totalItems: Int? = null,
                             selectedItemId: Int = -1) {
    logd("====> startMixGalleryActivity selectedIndex=$selectedIndex selectedItemId=$selectedItemId")
    // requireContext throws if the fragment is not attached.
    val context = requireContext()
    this.startActivity(context.createIntent(mediaType, selectedIndex, storeToken, totalItems, selectedItemId))
}
