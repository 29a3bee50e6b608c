/*
 * Dialog telling the viewer they are not friends with the profile owner. Its single "pending"
 * argument decides whether an add-friend button appears next to the cancel button. Confirming
 * looks up PersonaViewModel from the parent fragment, or the activity if there is none, clears its
 * events and dismisses the dialog.
 */
package app.profile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.talrania.R

class FriendRequestDialog : AppCompatDialogFragment() {
    companion object FriendRequestDialogFactory {
        fun newInstance(pendingMode: kotlin.Boolean): FriendRequestDialog {
            val args = bundleOf("pending" to pendingMode)
            // The fragment keeps its no-argument constructor and carries its state in arguments,
            // so the system can recreate it with the flag intact.
            return FriendRequestDialog::class.java.newInstance().also {
                it.arguments = args
            }
        }
    }

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * The parent fragment's scope comes first, so the dialog gets the same PersonaViewModel
     * instance as its host fragment; returns null when attached to neither.
     */
    private fun getViewModelProvider(): ViewModelProvider? {
        return parentFragment?.let {
            ViewModelProviders.of(it)
        } ?: activity?.let {
            ViewModelProviders.of(it)
        }
    }

    private fun onConfirmAddFriend(di: DialogInterface, which: kotlin.Int) {
        // If no provider is found, nothing is cleared, but the dialog is still dismissed.
        this.getViewModelProvider()?.get(PersonaViewModel::class.java)?.clearEvents()
        dismiss()
    }
    private fun onCancelFriend(di: DialogInterface, which: kotlin.Int) {
        dismiss()
    }

    fun clearViews() {
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialogBuilder = AlertDialog.Builder(requireContext())
            .setMessage(R.string.user_profil_notfriend)
        // Only an explicit pending value of true hides the button: newInstance(true) shows just
        // cancel, while newInstance(false) or missing arguments also show add friend.
        if (arguments?.getBoolean("pending") != true) {
            dialogBuilder =
                dialogBuilder.setPositiveButton(R.string.addFriend_message, DialogInterface.OnClickListener(::onConfirmAddFriend))
        }
        return dialogBuilder.setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener(::onCancelFriend))
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
