/*
 * Shows an AlertDialog whose texts come from its arguments bundle and reports the pressed button
 * through a ConfirmViewModel. The view model is taken from the parent fragment when there is one,
 * otherwise from the activity, so the code that opened the dialog observes the same instance. Each
 * button posts one DialogAnswersModel with a single flag set, then dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProviders
import app.ext.argument

class ConfirmDialogFragment: AppCompatDialogFragment() {
    companion object

    private val modelId by argument<String>("modelId")

    // shared with the parent fragment, or the activity when there is none
    private val viewModel by lazy {
        val activateViewModel = if (parentFragment != null) {
            ViewModelProviders.of(parentFragment!!)
        } else {
            ViewModelProviders.of(requireActivity())
        }

        // A non-null modelId gives a keyed instance, so with "delete" the caller must also ask for
        // the key "delete". With no modelId, the default instance is used.
        val byId = modelId?.let { activateViewModel.get(it, ConfirmViewModel::class.java) }
        byId ?: activateViewModel.get(ConfirmViewModel::class.java)
    }

    private fun onPositiveClick(it: DialogInterface, arg: Int) {
        viewModel.postAnswer(DialogAnswersModel(positive = true))
        dismiss()
    }

    private fun onNegativeClick(arg1: DialogInterface, arg2: Int) {
        viewModel.postAnswer(DialogAnswersModel(negative = true))
        dismiss()
    }

    private fun onNeutralClick(arg1: DialogInterface, arg2: Int) {
        viewModel.postAnswer(DialogAnswersModel(neutral = true))
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing or null value falls back to the platform OK and Cancel labels.
        val accept = arguments?.getString("accept")  ?: getString(android.R.string.ok)
        val decline = arguments?.getString("decline")  ?: getString(android.R.string.cancel)
        val neutral = arguments?.getString("neutral")

        val builder = AlertDialog.Builder(requireContext())
                .setTitle(arguments?.getString("title"))
                .setMessage(arguments?.getString("message"))
                .setPositiveButton(accept, ::onPositiveClick)
                .setNegativeButton(decline, ::onNegativeClick)
        // The neutral button is added only when a neutral label was passed.
        if (neutral != null) {
            builder.setNeutralButton(neutral, ::onNeutralClick)
        }
        return builder
                .create()
    }
}
