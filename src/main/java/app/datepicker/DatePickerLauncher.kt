/*
 * Opens DatePickerFragment from a fragment or an activity, passing a start date and an optional
 * model id as arguments. The fragment flag tells the dialog which owner's view model to share.
 */
package app.datepicker

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.Year

fun Fragment.showDatePicker(date: LocalDate? = null, modelId: String? = null) {

    // With no date given, the picker starts on January 1, 18 years before the current year: a
    // current year Y gives Y minus 18.
    val fixedDate = date ?: LocalDate.of(Year.now().minusYears(18).value, Month.JANUARY, 1)
    val args = bundleOf(
        "year" to fixedDate.year,
        "month" to fixedDate.monthValue,
        "day" to fixedDate.dayOfMonth,
        "modelId" to modelId,
        "fragment" to true
    )
    val datePickerDialog = DatePickerFragment()
    datePickerDialog.arguments = args
    // childFragmentManager makes this fragment the dialog's parent, which requireParentFragment
    // needs when the fragment flag is true.
    datePickerDialog.show(this.childFragmentManager, null)
}


fun FragmentActivity.showDatePicker(date: LocalDate? = null, modelId: String? = null) {
    val fixedDate = date ?: LocalDate.of(Year.now().minusYears(18).value, Month.JANUARY, 1)
    val args = bundleOf(
        "year" to fixedDate.year,
        "month" to fixedDate.monthValue,
        "day" to fixedDate.dayOfMonth,
        "modelId" to modelId,
        "fragment" to false
    )
    val datePickerDialog = DatePickerFragment()
    datePickerDialog.arguments = args
    // supportFragmentManager attaches the dialog to the activity, which matches the
    // activity-scoped model lookup.
    datePickerDialog.show(this.supportFragmentManager, null)
}
