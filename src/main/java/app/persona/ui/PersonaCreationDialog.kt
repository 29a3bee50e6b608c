/*
 * Lists persona kinds and posts the pick to the activity-scoped PersonaTypeViewModel, where the
 * activity's observers receive it.
 */
package app.persona.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProviders
import com.talrania.R

class PersonaCreationDialog: AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext()).setItems(R.array.persona_creation_choices, ::onTypeSelected).create()

    private fun onTypeSelected(di: DialogInterface, which: Int) {
        // Index 0 is group, 1 is pro and any other index is game, so this must follow the order of
        // persona_creation_choices.
        ViewModelProviders.of(requireActivity()).get(PersonaTypeViewModel::class.java).setPersonaType(when(which) {
            0->"group"
            1->"pro"
            else->"game"
        })
        di.dismiss()
    }
}
