/*
 * Builds and starts the intent that opens UserGalleryActivity with gallery position extras.
 * startUserGalleryActivity fills in defaults (index 0, no token, no total, item id -1), takes the
 * fragment's context and delegates to createUserGalleryIntent. That method packs the arguments
 * into a Bundle and attaches it to an intent aimed at that activity.
 */
package app.gallery

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import logging.Logger2
import com.talrania.user.profile.gallery.UserGalleryActivity

object UserGalleryIntents {

    @JvmStatic
    fun Context.createUserGalleryIntent(
        type: String,
        userId: Int,
        selectedIndex: Int,
        storeToken: String?,
        totalItems: Int?,
        selectedItemId: Int
    ): Intent {
        Logger2.log("=====> makeUserGalleryIntent selectedIndex=$selectedIndex selectedItemId=$selectedItemId totalItems=$totalItems")
        val extras = bundleOf(
            "type" to type,
            "userId" to userId,
            "selectedIndex" to selectedIndex,
            "selectedItemId" to selectedItemId
        ).also {
            // storeToken is put even when null, so the key is always present; totalItems is added
            // only when known, so its absence means no total.
            it.putString("storeToken", storeToken)
            if (totalItems != null)
                it.putInt("totalItems", totalItems)
        }
        return Intent(this, UserGalleryActivity::class.java).putExtras(extras).setData(null)
    }

    @JvmStatic
    fun Fragment.startUserGalleryActivity(
        type: String,
        userId: Int,
        selectedIndex: Int = 0,
        storeToken: String? = null,
        totalItems: Int? = null,
        selectedItemId: Int = -1
    ) {
        Logger2.log("=====> startUserGalleryActivity selectedIndex=$selectedIndex totalItems=$totalItems")
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        startActivity(
            requireContext().createUserGalleryIntent(
                type,
                userId,
                selectedIndex,
                storeToken,
                totalItems,
                selectedItemId
            )
        )
    }
}
