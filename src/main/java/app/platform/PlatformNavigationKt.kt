/*
 * Starts the platform list screen from a fragment or from an activity, passing any chosen
 * platforms under "selectedPlatforms". Each helper uses startActivityForResult when a request code
 * is given and plain startActivity otherwise. Only the fragment helper also passes the user.
 */
package app.platform

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talrania.user.model.Platform
import com.talrania.user.model.User
import com.talrania.user.register.lists.platform.PlatformListActivity

fun Fragment.launchPlatformListForFragment(list: List<Platform>?, requestCode: Int?, user: User) {
    val data = Bundle()
    // A null list leaves the key absent instead of storing an empty list.
    if (list != null) {
        // The list is copied into an ArrayList because putParcelableArrayList requires that type.
        val platforms = ArrayList(list)
        data.putParcelableArrayList("selectedPlatforms", platforms)
    }
    data.putParcelable("user", user)
    if (requestCode != null) {
        Intent(requireContext(), PlatformListActivity::class.java)
                .putExtras(data)
                .setData(null)
                .run {
                    // The result comes back to this fragment's onActivityResult with the given
                    // request code.
                    startActivityForResult(this, requestCode)
                }
    } else {
        Intent(requireContext(), PlatformListActivity::class.java)
                .putExtras(data)
                .setData(null)
                .run {
                    startActivity(this)
                }
    }

}

fun FragmentActivity.launchPlatformListFromActivity(list: List<Platform>?, requestCode: Int?) {
    val data = Bundle()

    if (list != null) {
        val platforms = ArrayList(list)
        data.putParcelableArrayList("selectedPlatforms", platforms)
    }
    val intent = Intent(this, PlatformListActivity::class.java)
            .putExtras(data)
            .setData(null)
    if (requestCode != null) {
        startActivityForResult(intent, requestCode)
    } else {
        startActivity(intent)
    }
}
