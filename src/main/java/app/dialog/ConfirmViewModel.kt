/*
 * Sends dialog answers to observers through a SingleLiveEvent, which postAnswer sets directly as
 * its value.
 */
package app.dialog

import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent

class ConfirmViewModel: ViewModel() {
    val confirmAnswers = SingleLiveEvent<DialogAnswersModel>()

    fun postAnswer(confirm: DialogAnswersModel) {
        confirmAnswers.value = confirm
    }
}
