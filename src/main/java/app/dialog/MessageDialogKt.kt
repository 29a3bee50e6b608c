/*
 * Packs a title, message and optional model id into a Bundle and shows a confirmation dialog
 * fragment that reads them from its arguments.
 */
package app.dialog

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

private fun createMessageArgs(modelId: String?, title: String, message: String): Bundle {
    val args = bundleOf(
        "title" to title,
        "message" to message,
        "modelId" to modelId
    )
    return args
}

fun FragmentActivity.showMessageDialog(title: String, message: String, modelId: String?) {
    val args = createMessageArgs(modelId, title, message)
    val fragmentManager = supportFragmentManager
    // The fragment is created through its no-argument constructor, and the arguments are attached
    // before show.
    val dialog = SimpleConfirmDialogFragment::class.java.newInstance().apply {
        arguments = args
    }
    dialog.show(fragmentManager, null)
}
