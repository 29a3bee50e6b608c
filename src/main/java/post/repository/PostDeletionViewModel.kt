package post.repository

import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import app.livedata.fire

/**
 * Carries the answer of [DeletePostDialogFragment] to the screen that showed it: both are scoped to
 * the host activity (under a key or not), and the screen deletes the post when [deletionEvent] fires.
 */
class PostDeletionViewModel : ViewModel() {

    val deletionEvent = SingleLiveEvent<Unit>()

    fun deletePost() {
        deletionEvent.fire()
    }
}
