/*
 * Shows paged data in a view model. loadPage2 fetches a page off the main thread, drops items
 * already shown unless refreshing, and stores them in innerData. The isEmpty and items views are
 * derived from innerData, with a footer added. retryState marks a load in flight: a call made
 * meanwhile waits on a callback and reruns once the flag clears. A 401 error logs the user out,
 * while other errors set emptyState.
 */
package app.list

import android.app.Application
import androidx.databinding.Observable
import androidx.lifecycle.Transformations
import app.ext.hasErrorCode
import app.ext.plusElements
import app.livedata.EventUtils
import app.livedata.ObservableList
import logging.Logger2
import app.user.UserManager
import com.talrania.R
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

abstract class PagedListViewModel<T : Any>(application: Application): BaseListViewModel<T>(application),
		DataLoader<T> {

	companion object {
	}

	override fun hasMore(): Boolean = super<DataLoader>.hasMore()

	private val repo = UserManager.getInstance(application)

	val innerData = ObservableList<T>()
	override val isEmpty = Transformations.map(innerData) { it.isNullOrEmpty() }
	override val items = Transformations.map(innerData) { buildItems(it.orEmpty()) }
	protected open fun createDataContainer(position: Int, item: T): Container<out T> = Container(item, position)
	protected open fun buildFooter(data: List<T>): Sequence<Container<*>> {
		// A progress row appears only when items are shown and more pages may follow. Otherwise, a
		// failed load adds an error row.
		val loading = if (data.isNotEmpty() && isRefreshAllowed() && hasMore()) {
			sequenceOf(ItemTypes.of(R.id.progress_view_type))
		} else if (emptyState.get()) {
			sequenceOf(ItemTypes.of(R.id.error_view_type))
		} else {
			emptySequence()
		}
		// The padding footer is always appended, so even an empty list yields one row.
		return loading + ItemTypes.of(R.id.padding_footer_view_type)
	}

	protected open fun submitItems(refresh: Boolean, items: List<T>) {
		if (refresh) {
			innerData.setAll(items)
		} else if (items.isEmpty()) {
			innerData.refresh()
		} else {
			innerData.addAll(items)
		}
	}

	protected open fun onDataLoaded(data: List<T>) {

	}
	protected open fun onDataRefreshed(refresh: Boolean, data: List<T>) {

	}
	protected open val noItems: Array<Container<*>> = emptyArray()
	protected open fun buildItems(data: List<T>): List<Container<*>> {
		// Example: two items and no noItems give containers at positions 0 and 1, followed by the
		// footer rows.
		return (data.asSequence().mapIndexed(::createDataContainer).plusElements(noItems) + buildFooter(data)).toList()
	}
	open fun clearItems() {
		innerData.refresh()
	}

	override fun onStart() {
		Logger2.log("====> start " + javaClass.simpleName)

		innerData.clear()
		super.onStart()
	}

	override fun loadPage2(refresh: Boolean): Disposable {
		Logger2.log("====> loadPage refresh=" + refresh + " "+ javaClass.name)
		// a load is already running: load again once it has finished
		val disposable = if(retryState.get()) {
			Completable.create { emitter ->
				retryState.addOnPropertyChangedCallback(LoadWhenReadyCallback<T>(emitter, this@PagedListViewModel, refresh))
			}.subscribe()
		}
		else getPageLoader(refresh)
				.map { items ->
					if (refresh) items
					else items.filter { !innerData.contains(it) }
				}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { _ ->
					retryState.set(true)

					// A refresh calls onReset when the subscription starts, before any data
					// arrives.
					if(refresh){
						onReset()
					}

				}
				.subscribe(
						{ list ->
							emptyState.set(false)
							if (initialLoading.get()) {
								initialLoading.set(false)
							}
							// This runs on a refresh, or when a page lands in an empty list,
							// before the items are submitted.
							if(refresh || innerData.isEmpty()) {
								onDataRefreshed(refresh, list)
							}
							submitItems(refresh, list)
							EventUtils.fire(events)
							onDataLoaded(list)
							// retryState is cleared last, so a waiting LoadWhenReadyCallback
							// starts its deferred load only after this page is in place.
							retryState.set(false)
						},
						{
							e ->
							Logger2.log("====> Error while loading page")
							e?.printStackTrace()
							// A 401 leaves emptyState and initialLoading unchanged and only logs
							// out; both the result and any error of the logout are ignored.
							if(e.hasErrorCode(401)) {
								repo.logout().subscribeOn(Schedulers.io()).subscribe({ }, { })
								retryState.set(false)
							} else {
								emptyState.set(true)
								if (initialLoading.get()) {
									initialLoading.set(false)
								}
								retryState.set(false)
								innerData.refresh()
							}
						}
				)
		return disposable.addTo(disposables)
	}

	/**
	 * Listens on retryState. When the flag turns false, it runs the deferred load once, completes
	 * the waiting Completable and unregisters itself. It does nothing once its emitter is
	 * disposed.
	 */
	private inner class LoadWhenReadyCallback<T: Any>(
			private val emitter: CompletableEmitter,
			private val viewModel: PagedListViewModel<T>,
			private val refresh: Boolean) : Observable.OnPropertyChangedCallback() {

		override fun onPropertyChanged(observable: Observable?, i: Int) {
			if (emitter.isDisposed) return

			if (!viewModel.retryState.get()) {
				viewModel.loadPage2(refresh)
				emitter.onComplete()
				viewModel.retryState.removeOnPropertyChangedCallback(this)
			}
		}
	}


}
