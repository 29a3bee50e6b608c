// Stand-in for androidx.room:room-rxjava2 (not served here): the RxRoom helper that Room's generated
// DAO code calls, doing the same work with RxJava 2.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /**
     * A Single that runs the query on each subscription and emits its result (or its error).
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }
}
