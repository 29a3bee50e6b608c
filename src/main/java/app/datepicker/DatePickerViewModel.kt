/*
 * Holds the picker's current date and delivers each chosen date once.
 */
package app.datepicker

import app.livedata.BaseViewModel2
import app.livedata.SingleLiveEvent
import org.threeten.bp.LocalDate

class DatePickerViewModel : BaseViewModel2() {

    /**
     * Reading date before updateDate throws UninitializedPropertyAccessException.
     */
    lateinit var date: LocalDate
    val dateChanges = SingleLiveEvent<LocalDate>()

    /**
     * Leaves date unchanged; only observers of dateChanges see the choice.
     */
    fun emitDate(localDate : LocalDate) {
        dateChanges.value = localDate
    }

    fun updateDate(localDate: LocalDate) {
        date = localDate
        super.markInitialized()
    }

}
