package rx

import com.google.android.gms.tasks.Task
import io.reactivex.Single

/**
 * Turns a Play services task into a Single: its result on success, its exception on failure.
 */
object RxTasks {

    fun <T : Any> toSingle(task: Task<T>): Single<T> = Single.create { emitter ->
        task.addOnSuccessListener { result -> emitter.onSuccess(result) }
            .addOnFailureListener { e -> emitter.tryOnError(e) }
    }
}
