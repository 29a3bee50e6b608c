/*
 * Asks the user to confirm deleting a post. On confirm, it gets PostDeletionViewModel from the
 * hosting activity, keyed by the modelId argument when one is given, calls deletePost and closes.
 * Cancel only dismisses.
 */
package post.repository

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProviders
import app.ext.argument
import com.talrania.R

class DeletePostDialogFragment : AppCompatDialogFragment() {

    /**
     * This key must match the key the screen used for its PostDeletionViewModel, or the activity's
     * provider hands back a different instance.
     */
    private val modelId: String? by argument<String?>("modelId")

    private fun onConfirmClicked(dialog: DialogInterface, which: Int) {
        // The value is copied to a local because a delegated property cannot be smart-cast to
        // non-null.
        val modelId = modelId
        val viewModel = if (modelId != null) {
            // Use the keyed view model, falling back to the activity's default instance.
            ViewModelProviders.of(requireActivity()).get(modelId, PostDeletionViewModel::class.java)
                ?: ViewModelProviders.of(requireActivity()).get(PostDeletionViewModel::class.java)
        } else {
            ViewModelProviders.of(requireActivity()).get(PostDeletionViewModel::class.java)
        }
        // The view model is activity-scoped, so the deletion it starts is not tied to this dialog,
        // which is dismissed right after.
        viewModel.deletePost()
        dismiss()
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is built.
        val dialog = AlertDialog.Builder(context!!)
            .setTitle(R.string.deletePost_confirmation_title)
            .setMessage(R.string.deletePost_confirmation_message)
            .setPositiveButton(R.string.deletePost_confirmation_button) { dialog, which ->
                onConfirmClicked(dialog, which)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                onCancelClicked(dialog, which)
            }
            .create()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
