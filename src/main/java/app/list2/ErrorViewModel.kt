/*
 * Holds the error text for error pages and a one-shot refresh event; showError also marks the
 * model initialized, so the activity sets the message only once per model.
 */
package app.list2

import androidx.databinding.ObservableField
import app.livedata.BaseViewModel2
import app.livedata.SingleLiveEvent
import app.livedata.send

class ErrorViewModel : BaseViewModel2() {
    val errorText = ObservableField<String>()
    val refreshEvent = SingleLiveEvent<Unit>()

    fun notifyRefresh() {
        refreshEvent.send()
    }

    fun showError(errorText: String) {
        this.errorText.set(errorText)
        markInitialized()
    }
}
