/*
 * Holds the loading state of a paged list screen and the rules its adapter uses to diff rows.
 * onStart starts the first load when isLoadAtStart is set and keeps its Disposable. reload2
 * disposes the running load when isLoading is true, then starts a reset load whose Disposable
 * replaces it. Subclasses supply the rows, the empty flag and loadPage2, while the diff callbacks
 * compare containers of the types in viewTypes through compareIds and compareContents.
 */
package app.list

import android.app.Application
import androidx.annotation.CallSuper
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import app.livedata.LiveEvent
import app.rx.BaseViewModel
import com.talrania.R
import com.talrania.api.model.Indexed
import logging.Logger2
import io.reactivex.disposables.Disposable as c_2

abstract class BaseListViewModel<T>(application: Application) : BaseViewModel(application), PageState {
    /**
     * The Disposable of the latest load started by onStart or reload2; startLoad on its own does
     * not store it.
     */
    var disposable: c_2? = null
        private set
    protected open val isLoading: Boolean = false
    protected var isRefreshing: Boolean = false
        private set

    val initialLoading = ObservableBoolean()
    val emptyState = ObservableBoolean()
    val retryState = ObservableBoolean()

    abstract val items: LiveData<List<Container<*>>>
    open val viewTypes: IntArray = intArrayOf(R.id.classic_view_type)
    protected open val isLoadAtStart: Boolean = true
    open fun isRefreshAllowed(): Boolean = true

    /** Whether a next page exists. */
    open fun hasMore(): Boolean = false

    /**
     * A single flag sits behind isAutoReloadEnabled, setAutoReloadEnabled and autoReload, so each
     * of them reads or changes the same value.
     */
    var isAutoReload: Boolean = true
        private set
    fun isAutoReloadEnabled(): Boolean = isAutoReload
    fun setAutoReloadEnabled(value: Boolean) {
        isAutoReload = value
    }
    var autoReload: Boolean
        get() = isAutoReload
        set(value) {
            isAutoReload = value
        }

    val events = LiveEvent<Unit>()
    open fun onRangeChanged(range: IntRange) {}

    fun hasDisposable(): Boolean = this.disposable != null
    fun isDisposableActive(): Boolean = this.disposable?.isDisposed == true

    override fun isInitialLoading(): Boolean = initialLoading.get()

    protected abstract fun loadPage2(reset: Boolean): c_2
    protected open fun onReset() {}

    fun startLoad(): c_2 = loadPage2(false)

    fun reload2() {
        Logger2.log("=====> ${javaClass.simpleName} reload")
        if (this.isLoading) {
            // dispose the running load unless it is already disposed
            this.disposable?.let {
                if (!it.isDisposed)
                    it.dispose()
            }
        }
        this.disposable = loadPage2(true)
    }

    @CallSuper
    override fun onStart() {
        Logger2.log("====> ${javaClass.simpleName} start loadAtStart=${isLoadAtStart}")
        if (this.isLoadAtStart) {
            // This is set before the load starts, so isInitialLoading is already true when
            // loadPage2 runs.
            this.initialLoading.set(true)
            this.disposable = startLoad()
        }
        super.onStart()
    }

    open fun setRefreshing(value: Boolean): Boolean {
        // Returns true only when the flag actually changed, so callers can skip work for a
        // repeated value.
        if (value == this.isRefreshing) return false
        this.isRefreshing = value
        return true
    }

    abstract val isEmpty: LiveData<Boolean>

    protected open fun compareContents(t1: T, t2: T): Boolean {
        return if (t1 is Indexed<*> && t2 is Indexed<*>) {
            t1 == t2
        } else {
            true
        }
    }

    open fun isContentChanged(oldItem: Container<*>, newItem: Container<*>): Boolean {
        // Different view types, or a type outside viewTypes, count as changed, and so does a null
        // content on either side; otherwise compareContents' result is returned as is.
        if (oldItem.type != newItem.type || !viewTypes.contains(oldItem.type)) return true
        return oldItem.content?.let { oldT ->
            newItem.content?.let { newT ->
                compareContents(oldT as T, newT as T)
            } ?: true
        } ?: true
    }

    protected open fun compareIds(t1: T, t2: T): Boolean {
        return if (t1 is Indexed<*> && t2 is Indexed<*>) {
            t1.id == t2.id
        } else {
            t1 == t2
        }
    }

    open fun areItemsTheSame(oldItem: Container<*>, newItem: Container<*>): Boolean {
        // For types outside viewTypes, the containers themselves are compared with equals, and a
        // null content on either side means different items. For example, two Indexed contents
        // with id 5 match even when their other fields differ.
        if (oldItem.type != newItem.type || !viewTypes.contains(oldItem.type)) return oldItem == newItem
        return oldItem.content?.let { oldT ->
            newItem.content?.let { newT ->
                compareIds(oldT as T, newT as T)
            } ?: false
        } ?: false
    }
}
