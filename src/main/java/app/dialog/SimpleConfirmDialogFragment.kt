/*
 * Shows a dialog with only a positive button and posts true to a SimpleConfirmViewModel when it is
 * pressed. The view model comes from the parent fragment when there is one, otherwise from the
 * activity, and a non-null modelId selects a keyed instance. Closing the dialog in any other way
 * posts nothing.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProviders
import app.ext.argument

class SimpleConfirmDialogFragment: AppCompatDialogFragment() {
    companion object

    private val modelId by argument<String>("modelId")

    // shared with the parent fragment, or the activity when there is none
    private val viewModel by lazy {
        val activateViewModel = if (parentFragment != null) {
            ViewModelProviders.of(parentFragment!!)
        } else {
            ViewModelProviders.of(requireActivity())
        }

        val byId = modelId?.let { activateViewModel.get(it, SimpleConfirmViewModel::class.java) }
        byId ?: activateViewModel.get(SimpleConfirmViewModel::class.java)
    }

    private fun onPositiveClick(it: DialogInterface, arg: Int) {
        viewModel.postAnswer(true)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an "accept" argument, the button shows the platform OK label.
        val accept = arguments?.getString("accept")  ?: getString(android.R.string.ok)

        val builder = AlertDialog.Builder(requireContext())
                .setTitle(arguments?.getString("title"))
                .setMessage(arguments?.getString("message"))
                .setPositiveButton(accept, ::onPositiveClick)
        return builder
                .create()
    }
}
