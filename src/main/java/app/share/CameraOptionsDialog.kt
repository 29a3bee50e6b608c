/*
 * Shows a list dialog of image sources and reports the user's choice to an ImagePickerViewModel
 * scoped to the host activity. The "modelId" argument keys that view model, so the dialog and the
 * screen that created it share one instance. Index 0 means camera and any other index means
 * gallery. Cancelling sends a cancel event instead.
 */
package app.share

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import app.image.ImageUtil
import com.talrania.R

class CameraOptionsDialog : AppCompatDialogFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel?.cancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setItems(R.array.image_choices) { dialog, i ->
            onOptionSelected(this, dialog, i)
        }
        .create()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() = viewCache.clear()

    /**
     * Looked up on every access rather than cached. It relies on requireActivity, so it throws if
     * the dialog is not attached.
     */
    private val viewModel: ImagePickerViewModel? get() {
        val modelId = arguments?.getString("modelId")
        return requireActivity().run {
            if (modelId == null) {
                ViewModelProviders.of(this).get(ImagePickerViewModel::class.java)
            } else {
                ViewModelProviders.of(this).get(modelId, ImagePickerViewModel::class.java)
            }
        }
    }

    companion object {

        /**
         * modelId must be the key the host used for its own ImagePickerViewModel, or the choice
         * goes to a different instance.
         */
        fun newInstance(modelId: String): AppCompatDialogFragment = CameraOptionsDialog()
            .apply {
                arguments = bundleOf(
                    "modelId" to modelId
                )
            }

        /**
         * Item order in R.array.image_choices must match this mapping; for example i = 1 becomes
         * GALLERY.
         */
        private fun onOptionSelected(owner: CameraOptionsDialog, dialog: DialogInterface, i: Int) {
            dialog.dismiss()
            owner.viewModel?.setImageSource(when (i) {
                0 -> ImageUtil.ImageSource.CAMERA
                else -> ImageUtil.ImageSource.GALLERY
            })
        }
    }
}
