/*
 * Loads every fetcher in requests at once and tracks the outcome in observable flags and one-shot
 * events. start reads through the fetchers' caches, reload forces fresh fetches, and both use
 * createRequests, which turns each fetcher into a Completable that drops the loaded value. Both
 * subscriptions are kept in the inherited disposables.
 */
package app.mixlist

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import app.cache2.ContentRepository
import app.config.ActionItem
import app.livedata.EventUtils
import app.livedata.SingleLiveEvent
import logging.Logger2
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import app.rx.BaseViewModel
import app.rx.DisposableUtils
import app.rx.IoScheduler
import app.rx.MainScheduler
import com.talrania.api.model.PagedRequest
import io.reactivex.Completable

sealed class BaseListViewModel(application: Application) : BaseViewModel(application), ActionItem {

    protected val repository = ContentRepository.getInstance(application)

    val loading = ObservableBoolean()
    val failed = ObservableBoolean()
    val reloadStarted = SingleLiveEvent<Unit>()
    val reloadFinished = SingleLiveEvent<Unit>()

    val resultsEvent: SingleLiveEvent<Array<Any?>> = SingleLiveEvent()

    val messageEvent: SingleLiveEvent<String> = SingleLiveEvent()

    val bannerEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Each fetcher gets one PagedRequest(20), and all of them run merged, so their order does not
     * matter.
     */
    abstract val requests: Array<PagedFetcher<*, PagedRequest>>

    override fun start() {
        Logger2.log("====> start ${this.hashCode()} ${this::class.java.simpleName}")
        // merge runs all requests in parallel, completes only when every one completes, and fails
        // on the first error.
        val disposable = Completable.merge(createRequests(false))
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnSubscribe {
                Logger2.log("====> loading START ${this.hashCode()} ${this::class.java.simpleName}")
                loading.set(true)
            }
            .doOnError {
                it.printStackTrace()
                // Only failed is set here; loading is cleared in doOnComplete alone.
                failed.set(true)
            }
            .doOnComplete {
                loading.set(false)
                Logger2.log("====> loading FINISHED ${this.hashCode()} ${this::class.java.simpleName}")
            }
            .subscribe({}, {})

        // The empty error consumer in subscribe keeps an error that was already handled above from
        // reaching RxJava's global error handler.
        DisposableUtils.add(disposable, disposables)
        super.start()
    }

    /**
     * refresh picks fetcher.fetch over fetcher.get; both use the same page size, so a reload
     * replaces the first page rather than extending it.
     */
    protected open fun createRequests(refresh: Boolean): List<Completable> {
        // Example: with five fetchers this returns five Completables, each built from
        // PagedRequest(20).
        return requests.map { request ->
            if (refresh) {
                request.fetch(PagedRequest(20))
            } else {
                request.get(PagedRequest(20))
            }.toCompletable()
        }
    }

    fun loadBanner(context: Context) {
        Logger2.log("====> loaderBanner")
    }

    fun onEmpty(){

    }

    fun reload() {
        Logger2.log("====> reload ${this.hashCode()} ${this::class.java.simpleName}")
        // Like start, but it forces fetches and reports through reloadStarted and reloadFinished
        // instead of setting failed.
        val disposable = Completable.merge(createRequests(true))
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnSubscribe {
                Logger2.log("====> reload START ${this.hashCode()} ${this::class.java.simpleName}")
                EventUtils.send(reloadStarted)
            }.doOnError {
                it.printStackTrace()
            }.doOnComplete {
                loading.set(false)
                Logger2.log("====> reload FINISHED ${this.hashCode()} ${this::class.java.simpleName}")
            }.subscribe({
                EventUtils.send(reloadFinished)
            }, {
                EventUtils.send(reloadFinished)
            })

        DisposableUtils.add(disposable, disposables)
    }

}
