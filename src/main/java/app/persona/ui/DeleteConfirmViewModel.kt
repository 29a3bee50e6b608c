package app.persona.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent

/**
 * Shared, through the host activity, by DeleteConfirmDialog and the persona editor: the dialog
 * confirms, the editor observes the close event and deletes the persona.
 */
class DeleteConfirmViewModel : ViewModel() {

    private val closeEvent = SingleLiveEvent<Unit>()

    fun confirmDelete() {
        closeEvent.call()
    }

    fun getCloseEvent(): LiveData<Unit> = closeEvent
}
