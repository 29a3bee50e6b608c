/*
 * Supplies fragments to a ViewPager from a list that is replaced only when its contents differ.
 * submitList2 applies a null list, or any list when none is held yet, at once. Otherwise it
 * compares the old and new lists on a computation thread. The new list is applied on the main
 * thread only if the sizes or some item's contents differ and no later submission has arrived.
 * onListChanged is where the list is swapped and the pager notified, and subclasses extend it.
 * dispose cancels pending comparisons.
 */
package app.list2

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.ext.anyIndexed
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

abstract class DiffPagerAdapter<T>(
    fragmentManager: FragmentManager,
    private val callback: DiffCallback<T>,
) : FragmentStatePagerAdapter(fragmentManager) {

    private val disposables = CompositeDisposable()
    private var items: List<T> = emptyList()
    private var currentList: List<T>? = null
    /**
     * Incremented by every submission; a comparison result is applied only if this still equals
     * its own submission number, so stale results are dropped.
     */
    private var version = 0

    @MainThread
    protected open fun onListChanged(
        oldList: List<T>?,
        newList: List<T>?
    ) {
        currentList = newList
        items = newList ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    /**
     * Progress and error pages report POSITION_NONE so the pager rebuilds them on each notify; all
     * other pages keep their position.
     */
    override fun getItemPosition(`object`: Any): Int =
        if (`object` is ProgressFragment || `object` is ErrorFragment) PagerAdapter.POSITION_NONE else PagerAdapter.POSITION_UNCHANGED

    protected fun getItemAt(i: Int): T = items[i]

    override fun getItem(i: Int): Fragment {
        return createFragment(getItemAt(i), i)
    }

    protected abstract fun createFragment(item: T, i: Int): Fragment


    open fun submitList2(newList: List<T>?) {
        val submitVersion = ++version
        val oldList = currentList
        // not sure is it possible
        if (newList === oldList)
            return

        // With nothing to compare against, or when clearing, the change is applied immediately on
        // the calling thread.
        if (newList == null || oldList == null) {
            onListChanged(oldList, newList)
            return
        }

        // The comparison runs off the main thread; only the latest submission is applied.
        Single.fromCallable {
            // A size change counts as different without looking at items; 10 old items against 12
            // new ones is applied without calling the callback.
            if (oldList.count() != newList.count()) {
                true
            } else {
                oldList.anyIndexed { i, item ->
                    val newItem = newList[i]
                    !callback.areContentsTheSame(item, newItem)
                }
            }
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it && version == submitVersion)
                    onListChanged(oldList, newList)
            }
            .addTo(disposables)
    }

    fun dispose() {
        disposables.dispose()
    }
}
