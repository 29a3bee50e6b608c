/*
 * Passes a finished Google Play services Task to a single emitter as an Option, turning
 * cancellation or task failure into an error.
 */
package app.rx

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import core.option.Option
import io.reactivex.SingleEmitter

internal class TaskEmitterListener<T> (
    private val emitter: SingleEmitter<Option<T>>)
    : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        try {
            emitter.onSuccess(task.asOptional())
        } catch (e : Exception) {
            emitter.onError(e)
        }
    }
}
