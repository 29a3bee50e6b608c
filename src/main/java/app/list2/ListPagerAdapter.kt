/*
 * Specializes the diffing pager adapter for lists of containers, picking a fragment by each
 * container's type. It also restores the initial selection once. When a non-empty list arrives
 * after a null or empty one, it searches for the container whose Indexed content has the id in
 * listViewModel.page. It records that index as selectedIndex and moves the pager there. The atomic
 * flag limits this to the first such list in the adapter's lifetime.
 */
package app.list2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.list.Container
import logging.logd
import com.talrania.R
import com.talrania.api.model.Indexed
import java.util.concurrent.atomic.AtomicBoolean

abstract class ListPagerAdapter<T, LVM : PagedListViewModel<T>>(
    private val pager: ViewPager,
    fragmentManager: FragmentManager,
    private val listViewModel: LVM
) : DiffPagerAdapter<Container<*>>(fragmentManager, ItemDiffCallback(listViewModel)) {

    private val initialSelectionPending = AtomicBoolean(true)

    override fun onListChanged(
        oldList: List<Container<*>>?,
        newList: List<Container<*>>?
    ) {
        super.onListChanged(oldList, newList)
        logd("===> latchList 2 oldList.size=${oldList?.size} newList.size=${newList?.size}")
        // Only a change from nothing to something counts: going from 0 to 20 items qualifies,
        // going from 20 to 40 does not.
        if (newList.isNullOrEmpty().not() && oldList.isNullOrEmpty()) {
            if (initialSelectionPending.compareAndSet(true, false)) {
                logd("====> listViewModel.selectedItemId = ${listViewModel.page}")
                // With -1 there is no id to search for, so the pager jumps to the selectedIndex
                // already stored.
                if (listViewModel.page != -1) {
                    for ((index, container) in newList!!.withIndex()) {
                        logd("===> latchList container type=${container.type} initialIndex=${container.initialIndex} ${Container::class.java.simpleName}")
                        container.content.let {
                            when (val v = it) {
                                is Indexed<*> -> {
                                    // The loop does not stop at a match, so if several containers
                                    // share the id the last one wins; containers without Indexed
                                    // content are skipped.
                                    if (v.id == listViewModel.page) {
                                        logd("====> found id selectedItemId index=$index")
                                        listViewModel.selectedIndex = index
                                    }
                                }
                            }
                        }
                    }
                }
                logd("====> latchList Reapply selected index pager.currentItem=${listViewModel.selectedIndex}")
                pager.currentItem = listViewModel.selectedIndex
            }
        }
    }

    abstract fun createClassicFragment(item: T): Fragment

    /**
     * The container's type id picks the fragment, and unknown types get a plain empty Fragment
     * instead of an exception.
     */
    override fun createFragment(item: Container<*>, position: Int): Fragment {
        logd("====> AbsPagerAdapter getFragment position=$position item.type=${item.type} item.initialIndex=${item.initialIndex}")
        return when (item.type) {
            R.id.classic_view_type -> {
                logd("====> classic_view_type")
                @Suppress("UNCHECKED_CAST")
                createClassicFragment(item.content as T)
            }

            R.id.error_view_type -> {
                logd("====> error_view_type")
                ErrorFragment()
            }

            R.id.progress_view_type -> {
                logd("====> progress_view_type")
                ProgressFragment()
            }

            else -> {
                logd("====> UNKONWN view_type")
                Fragment()
            }
        }
    }
}
