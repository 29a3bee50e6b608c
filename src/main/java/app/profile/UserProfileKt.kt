/*
 * Helpers that open a user's profile screen from an Activity or a Fragment, skipping users whose
 * ids are in the hidden set.
 */
package app.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.attrs.BlockedUsers as HiddenUsers
import app.ext.startActivityWithResult
import app.ext.startFragmentActivity
import com.talrania.user.model.User
import com.talrania.user.profile.UserProfileActivity

/**
 * The user goes in the extras under the key "user", and setData(null) leaves the intent with no
 * data URI.
 */
fun Context.createProfileIntent(user: User): Intent = Intent(this, UserProfileActivity::class.java)
    .putExtras(bundleOf("user" to user))
    .setData(null)

fun Activity.startProfile(user: User, requestCode: Int? = null) {
    // A hidden user makes this return silently, with no screen opened and no result delivered for
    // requestCode.
    if (user.id in HiddenUsers.ids) return
    startActivityWithResult(
        intent = createProfileIntent(user),
        requestCode = requestCode
    )
}

fun Fragment.startProfileFromFragment(user: User, requestCode: Int? = null) {
    // Same hidden-user rule as startProfile; requireContext throws if the fragment is not
    // attached.
    if (user.id in HiddenUsers.ids) return
    startFragmentActivity(
        intent = requireContext().createProfileIntent(user),
        requestCode = requestCode
    )
}
