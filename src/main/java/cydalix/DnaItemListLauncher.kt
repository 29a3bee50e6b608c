/*
 * Opens DnaItemListActivity from a fragment or an activity, passing the list type, title resource
 * and preselected item as extras; with a request code the screen is started for a result,
 * otherwise it is started plainly.
 */
package cydalix

import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talrania.user.model.DnaItem
import com.talrania.user.register.lists.DnaItemListActivity

fun Fragment.startFromFragment(type: Int, item: DnaItem?, @StringRes title: Int, requestCode: Int?) {

    // The "selectedItem" key is the one the list fragment reads back in startLoad; a null item is
    // stored as null.
    val itemBundle = bundleOf(
            "type" to type,
            "title" to title,
            "selectedItem" to item
    )

    if (requestCode == null) {
        startActivity(Intent(requireContext(), DnaItemListActivity::class.java).putExtras(itemBundle).setData(null), null)
    } else {
        startActivityForResult(Intent(requireContext(), DnaItemListActivity::class.java).putExtras(itemBundle).setData(null), requestCode, null)
    }
}

fun FragmentActivity.startFromActivity(type: Int, item: DnaItem?, @StringRes title: Int, requestCode: Int?) {

    val itemBundle = bundleOf(
            "type" to type,
            "title" to title,
            "selectedItem" to item
    )

    // apply keeps the built intent as this, so both branches start the same intent.
    Intent(this, DnaItemListActivity::class.java).putExtras(itemBundle).setData(null).apply {
        if (requestCode == null) {
            startActivity(this, null)
        } else {
            startActivityForResult(this, requestCode, null)
        }
    }
}
