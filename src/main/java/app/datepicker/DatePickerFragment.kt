/*
 * Shows a date dialog whose state lives in a DatePickerViewModel shared with the caller. The model
 * is found in the parent fragment or the activity and is seeded from the arguments only once. The
 * dialog then reads the model's date as its start date, and a chosen date goes back to the model
 * as a one-time event.
 */
package app.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import org.threeten.bp.LocalDate

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Kept so that onDateSet, which runs after onCreateDialog, reaches the same model; it stays
     * null until the dialog is created.
     */
    private var viewModel: DatePickerViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var modelId: String? = this.arguments?.getString("modelId")



        // The "fragment" flag scopes the model to the parent fragment instead of the activity;
        // a modelId keys it in either case.
        val viewModel = if(this.arguments?.getBoolean("fragment") == true) {
            ViewModelProviders.of(this.requireParentFragment()).let { provider ->
                modelId?.let { provider.get(it, DatePickerViewModel::class.java) } ?: provider.get(DatePickerViewModel::class.java)
            }
        } else if(modelId != null) {
            ViewModelProviders.of(this.requireActivity()).get(modelId, DatePickerViewModel::class.java)
        } else {
            ViewModelProviders.of(this.requireActivity()).get(DatePickerViewModel::class.java)
        }
        this.viewModel = viewModel


        // The model can outlive this dialog and be shared with earlier pickers keyed the same way,
        // so the arguments seed it only the first time.
        if(!viewModel.isInitialized()) {
            val bundle = this.arguments
            if(bundle != null) {

                // datePickers uses month from 0 -> 11
                LocalDate.of(bundle.getInt("year"), bundle.getInt("month"), bundle.getInt("day"))
                    ?. let { viewModel.updateDate(it) }
            }
        }

        val date = viewModel.date
        // DatePickerDialog takes a 0-based month, so 1 is subtracted: March, with monthValue 3, is
        // passed as 2.
        val datePickerDialog = DatePickerDialog(this.requireContext(), this,
                date.year, date.monthValue - 1, date.dayOfMonth)
        // Blocks choosing any day after today.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        return datePickerDialog
    }

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // datePickers uses month from 0 -> 11 but LocalDate uses month from 1 -> 12
        viewModel?. emitDate(LocalDate.of(year, month + 1, dayOfMonth))
    }
}
