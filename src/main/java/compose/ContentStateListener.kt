package compose

import io.reactivex.Completable

/**
 * What a [PostComposeViewModel] asks of the screen that hosts it. Every member has a default, so a
 * host overrides only what its composer uses.
 */
interface ContentStateListener {

    /** When non-null, replaces the composer's own "can send" state. */
    val validStatusOverride: Boolean?
        get() = null

    fun showComposer() {
    }

    fun toggleComposer(open: Boolean) {
    }

    fun onSubmit() {
    }

    /** Sends the composed content; a host that sends nothing fails with [NoMessageSentException]. */
    fun sendMessage(text: String?): Completable = Completable.error(NoMessageSentException())

    fun onDismiss() {
    }

    fun emitCleared() {
    }
}
