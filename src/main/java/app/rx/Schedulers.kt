package app.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * RxJava's io scheduler.
 */
object IoScheduler {
    @JvmStatic
    fun get(): Scheduler = Schedulers.io()
}

/**
 * The Android main-thread scheduler.
 */
object MainScheduler {
    @JvmStatic
    fun get(): Scheduler = AndroidSchedulers.mainThread()
}

object DisposableUtils {
    /**
     * Tracks [disposable] in [disposables], so it is disposed with them.
     */
    @JvmStatic
    fun add(disposable: Disposable, disposables: CompositeDisposable) {
        disposables.add(disposable)
    }
}
