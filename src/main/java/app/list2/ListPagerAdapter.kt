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
        // Runs first so the item count is updated before currentItem is set below, because
        // ViewPager clamps currentItem to the adapter count.
        super.onListChanged(oldList, newList)
        "===> latchList 2 oldList.size=${oldList?.size} newList.size=${newList?.size}".logd()
        // The initial selection is applied only on the first change from no items to some items.
        // compareAndSet limits it to once per adapter.
        if (newList.isNullOrEmpty().not() && oldList.isNullOrEmpty()) {
            if (initialSelectionPending.compareAndSet(true, false)) {
                "====> listViewModel.selectedItemId = ${listViewModel.page}".logd()
                // -1 means there is no item id to look for, and selectedIndex keeps the value set
                // earlier.
                if (listViewModel.page != -1) {
                    // The loop does not stop at a match, so if several Indexed contents share the
                    // id, the last one wins. Other content types are skipped.
                    for ((index, container) in newList!!.withIndex()) {
                        "===> latchList container type=${container.type} initialIndex=${container.initialIndex} ${Container::class.java.simpleName}".logd()
                        container.content.let {
                            when (val v = it) {
                                is Indexed -> {
                                    if (v.id == listViewModel.page) {
                                        "====> found id selectedItemId index=$index".logd()
                                        listViewModel.selectedIndex = index
                                    }
                                }
                            }
                        }
                    }
                }
                "====> latchList Reapply selected index pager.currentItem=${listViewModel.selectedIndex}".logd()
                pager.currentItem = listViewModel.selectedIndex
            }
        }
    }

    abstract fun createClassicFragment(item: T): Fragment

    override fun createFragment(item: Container<*>, position: Int): Fragment {
        "====> AbsPagerAdapter getFragment position=$position item.type=${item.type} item.initialIndex=${item.initialIndex}".logd()
        return when (item.type) {
            R.id.classic_view_type -> {
                "====> classic_view_type".logd()
                // The cast is unchecked, so content of another type fails later where it is used
                // as T, not here.
                @Suppress("UNCHECKED_CAST")
                createClassicFragment(item.content as T)
            }

            R.id.error_view_type -> {
                "====> error_view_type".logd()
                ErrorFragment()
            }

            R.id.progress_view_type -> {
                "====> progress_view_type".logd()
                ProgressFragment()
            }

            else -> {
                "====> UNKONWN view_type".logd()
                // Unknown view types get an empty page instead of an exception.
                Fragment()
            }
        }
    }
}
