package app.dialog

import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent

/**
 * Scoped like ConfirmViewModel; SimpleConfirmDialogFragment posts true when its one button is
 * pressed.
 */
class SimpleConfirmViewModel: ViewModel() {
    val confirmAnswers = SingleLiveEvent<Boolean>()

    fun postAnswer(confirm: Boolean) {
        confirmAnswers.value = confirm
    }
}
