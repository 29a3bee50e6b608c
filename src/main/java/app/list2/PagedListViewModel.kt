/*
 * Loads items from its DataLoader into an observable list and turns that list into display rows.
 * startAt clears the list and requests a load. Each loadPage appends only items not already
 * present, and sets the error and loading flags around the request. displayItems wraps every item
 * with its index and may add one footer row. The two comparison methods decide when rows count as
 * equal.
 */
package app.list2

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.list.Container
import app.list.DataLoader
import app.list.ItemTypes
import app.livedata.ObservableList
import logging.logd
import app.rx.BaseViewModel
import com.talrania.R
import com.talrania.api.model.Indexed
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

abstract class PagedListViewModel<T>(app: Application) : BaseViewModel(app), DataLoader<T> {
  var selectedIndex: Int = -1
  var page: Int = -1
  protected val items: ObservableList<T> = ObservableList()
  protected open fun onItemsAdded(addedItems: List<T>) {}

  fun startAt(index: Int) {
    logd("=====> start selectedIndex=$index ${javaClass.simpleName} pageable=${isPageable()}")
    selectedIndex = index
    items.clear()
    loadPage()
    super.start()
  }

  /**
   * Indexed items match on id alone, so two versions of id 7 with different fields count as the
   * same item; other types use equals.
   */
  protected open fun areItemsTheSame(item1: T, item2: T): Boolean {
    return if (item1 is Indexed<*> && item2 is Indexed<*>)
      item1.id == item2.id
    else
      item1 == item2
  }

  fun areContentsTheSame(oldItem: Container<*>, newItem: Container<*>) =
      oldItem.type == newItem.type &&
      if (oldItem.type == R.id.classic_view_type)
        /**
         * Only classic rows compare their contents; null content on either side makes them differ.
         * Other row types use Container equality.
         */
        oldItem.content != null && newItem.content != null &&
        areItemsTheSame(oldItem.content as T, newItem.content as T)
      else
        oldItem == newItem

  abstract fun isPageable(): Boolean

  fun loadPage() {
    logd("====> loadPage")
    // Items already in the list, by equals, are dropped, so a repeated page adds nothing. An empty
    // batch triggers refresh instead of addAll.
    val disposable = load(false)
        .map { it.filter { !items.contains(it) } }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError { it.printStackTrace(); error.set(true) }
        .doOnSubscribe { error.set(false) }
        .doFinally { loading.set(false) }
        .subscribe({ newItems ->
          onItemsAdded(newItems)
          if (newItems.isEmpty())
            items.refresh()
          else
            items.addAll(newItems)
        }, { })
    disposable.addTo(disposables)
  }

  val displayItems: LiveData<List<Container<*>>> = Transformations.map(items) { buildViewItems(it) }
  private val isEmpty: LiveData<Boolean> = Transformations.map(items) { it.isNullOrEmpty() }

  val indexLiveData = MutableLiveData<Int>()
  val error = ObservableBoolean()
  val loading = ObservableBoolean()

  // Wraps each item with its position and appends a progress or error footer when needed.
  private fun buildViewItems(list: List<T>): List<Container<*>> {
    var items: Sequence<Container<*>> = list.asSequence().mapIndexed { i, item -> Container(item, i) }
    // Example: 3 items, pageable, with more to load, give rows 0, 1 and 2 plus a progress footer.
    // The progress footer wins over the error footer, and an empty list can show only the error
    // footer.
    items = if (!list.isEmpty() && isPageable() && hasMore())
      items + ItemTypes.create(R.id.progress_view_type)
    else if (error.get())
      items + ItemTypes.create(R.id.error_view_type)
    else
      items
    return items.toList()
  }
}
