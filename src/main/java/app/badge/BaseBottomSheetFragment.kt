/*
 * Sets a bottom-sheet dialog's content to a view that a subclass builds. onCreateDialog takes the
 * dialog from the superclass and, only when it is a BottomSheetDialog, passes createContentView an
 * inflater for the fragment's context.
 */
package app.badge

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("RedundantVisibilityModifier")
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Lazy, so the context is first read when the dialog is built; requireContext throws before
     * the fragment is attached.
     */
    private val inflaterLazy = lazy { LayoutInflater.from(requireContext()) }

    protected abstract fun createContentView(inflater: LayoutInflater): View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as? BottomSheetDialog)?.let { bottomSheetDialog ->
                bottomSheetDialog.setContentView(createContentView(getInflater()))
            }
        }
    }

    private fun getInflater() = inflaterLazy.value
}
