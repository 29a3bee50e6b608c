/*
 * Shows a delete confirmation whose title and message depend on the "type" argument. It reports
 * the user's confirmation through a DeleteConfirmViewModel scoped to the host activity, not
 * through a direct callback.
 */
package app.persona.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProviders
import com.talrania.R

/**
 * Dialog view for confirm persona deleting
 *
 */
internal class DeleteConfirmDialog : AppCompatDialogFragment() {

    companion object {}

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val type = arguments?.getString("type")

        val title: String
        val message: String

        // Only "group" and "pro" pick text; any other value, or missing arguments, leaves both
        // title and message empty.
        when (type) {
            "group" -> {
                title = getString(R.string.newGroup_delete)
                message = getString(R.string.newGroup_delete_alertMessage)
            }
            "pro" -> {
                title = getString(R.string.newPro_delete)
                message = getString(R.string.newPro_delete_alertMessage)
            }
            else -> {
                title = ""
                message = ""
            }
        }

        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.create_edit_generic_delete) { _: DialogInterface, _: Int ->
                activity?.run {
                    // Scoping to the activity gives the same view model instance that the activity
                    // and its other fragments get. If the fragment is detached, activity is null
                    // and no confirmation is sent, though the dialog still closes.
                    val viewModel = ViewModelProviders.of(this)[DeleteConfirmViewModel::class.java]
                    viewModel?.confirmDelete()
                }
                dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
                dismiss()
            }.create()
    }

}
