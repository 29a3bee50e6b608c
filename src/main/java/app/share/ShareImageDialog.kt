/*
 * Shows a list of share choices for an image and writes the image into one of two LiveData on a
 * GalleryViewModel shared with the host. The host is the parent fragment when nested, otherwise
 * the activity. Arguments set in newInstance supply the image and its publisher, and private
 * groups get a different list of choices.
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
import com.talrania.R
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image

class ShareImageDialog : AppCompatDialogFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: AlertDialog = AlertDialog.Builder(requireContext()).create()
        // The scope must match where the host obtained its GalleryViewModel, or the chosen image
        // is not seen.
        val viewModel = if (parentFragment == null) {
            ViewModelProviders.of(requireActivity())
        } else {
            ViewModelProviders.of(requireParentFragment())
        }.get(GalleryViewModel::class.java)
        // Without an "image" argument, the item-less dialog built above is returned.
        arguments?.getParcelable<Image>("image")?.let { image ->
            val publisher = arguments?.getParcelable<Persona>("publisher")
            dialog = AlertDialog.Builder(requireContext())
                .setItems(if (publisher is Group && publisher.private != false) R.array.share_image_choices_private else R.array.share_image_choices)
                { di, i -> onShareChoice(viewModel, image, di, i) }
                .create()
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() = viewCache.clear()

    companion object {

        // publisher may be null; the dialog then shows the regular choice list.
        fun newInstance(image: Image, publisher: Persona?): ShareImageDialog = ShareImageDialog()
            .apply {
                arguments = bundleOf(
                    "image" to image,
                    "publisher" to publisher
                )
            }

        private fun onShareChoice(
            viewModel: GalleryViewModel,
            image: Image,
            di: DialogInterface,
            i: Int
        ) {
            di.dismiss()
            // Index 0 sets secondaryImages and any other index sets primaryImages, so the order of
            // the choice arrays must match.
            if (i == 0) {
                viewModel.secondaryImages.value = image
            } else {
                viewModel.primaryImages.value = image
            }
        }
    }

}
