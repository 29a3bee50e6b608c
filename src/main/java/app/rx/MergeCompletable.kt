/*
 * Subscribes to each source in turn and completes downstream once all have completed, or fails
 * with the first error. A shared counter tracks the unfinished sources, and a composite holds
 * their disposables so that downstream disposal or an error cancels the rest. The observer's own
 * boolean flag lets only one terminal event reach downstream.
 */
package app.rx

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class MergeCompletable (private val sources: Sequence<CompletableSource>)
    : Completable() {

    override fun subscribeActual(s: CompletableObserver) {
        val set = CompositeDisposable()
        s.onSubscribe(set)
        // Starts at 1 so completion is held back until every source has been subscribed
        val wip = AtomicInteger(1)
        val observer = MergeObserver(s, set, wip)
        if (set.isDisposed) {
            return
        }
        sources.forEach { source ->
            if (set.isDisposed) {
                return
            }
            // Counted before subscribing, so a source that completes synchronously cannot bring
            // the count to zero early.
            wip.getAndIncrement()
            source.subscribe(observer)
        }
        // Releases the initial count: with two sources already done, the count goes 3, 2, 1, and
        // this call reaches 0 and completes.
        observer.onComplete()
    }

    class MergeObserver(
        private val actual: CompletableObserver,
        private val disposableSet: CompositeDisposable,
        private val wip: AtomicInteger) : AtomicBoolean(), CompletableObserver {

        override fun onSubscribe(d: Disposable) {
            disposableSet.add(d)
        }

        override fun onComplete() {
            if (wip.decrementAndGet() == 0) {
                if (compareAndSet(false, true)) {
                    actual.onComplete()
                }
            }
        }

        override fun onError(e: Throwable) {
            disposableSet.dispose()
            // The first terminal event sets the flag, and any later error goes to the global
            // RxJava error handler.
            if (compareAndSet(false, true)) {
                actual.onError(e)
            } else {
                RxJavaPlugins.onError(e)
            }
        }

    }

}
