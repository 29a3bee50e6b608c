/*
 * Hosts a swipeable list of pages in a ViewPager and asks for more pages as the user nears the
 * end. onCreate builds the list view model and, on first creation, seeds its selection from intent
 * extras. It then shows the message on the activity-scoped ErrorViewModel, binds the layout and
 * wires up the adapter. Adapter data changes and page selections both lead to checkLoadMore. That
 * method requests the next page when the position is within preloadDistance of the last item and
 * the model is pageable, has more and is not loading. Pending diff work in the adapter is
 * cancelled in onDestroy.
 */
package app.list2

import android.database.DataSetObserver
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ListenerUtil
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.attrs.ViewIds
import app.dialog.BaseActivity
import logging.logd
import com.talrania.R
import com.talrania.ui.widget.HackyViewPager

abstract class BaseListActivity<T, LVM : PagedListViewModel<T>> : BaseActivity() {
    protected lateinit var viewModel: LVM
    protected lateinit var adapter: ListPagerAdapter<T, LVM>
    private var binding: ViewDataBinding? = null
    /**
     * Number of trailing items that trigger a preload; with 20 items and the default 5, reaching
     * position 15 or later requests the next page.
     */
    protected open val preloadDistance = 5

    val viewCache3: MutableMap<Int, View> = mutableMapOf()

    /**
     * A missing view returns null without being stored, because the non-local return leaves
     * getOrPut before it can put anything.
     */
    fun findCachedView(id: Int): View? {
        return viewCache3.getOrPut(id) { findViewById(id) ?: return null }
    }

    protected abstract fun initSelection(
        viewModel: LVM,
        selectedIndex: Int,
        selectedItemId: Int
    )

    protected abstract fun createAdapter(pager: ViewPager): ListPagerAdapter<T, LVM>

    @StringRes
    protected abstract fun getErrorMessageResId2(): Int

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun createViewModel(): LVM

    private fun shouldLoadMore(): Boolean {
        val viewModel = viewModel
        return run {
            viewModel.isPageable() && viewModel.hasMore() && !viewModel.loading.get()
        }
    }

    /**
     * Defaults to the pager's current page, so data-change callbacks, which carry no position,
     * check where the user is now.
     */
    private fun checkLoadMore(position: Int = (findCachedView(ViewIds.pager) as HackyViewPager).currentItem) {
        logd("====> checkLoadMore position=$position")
        // With count 20 and preloadDistance 5, position 14 does nothing and position 15 loads,
        // provided shouldLoadMore agrees.
        if (position >= (adapter.count - preloadDistance) && shouldLoadMore()) {
            viewModel.loadPage()
        }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = createViewModel()
        // Each new item list goes to the adapter, which diffs it before replacing pages; null
        // emissions are ignored.
        viewModel.displayItems.observe(this) {
            it?.let { adapter.submitList2(it) }
        }
        // Only a view model not yet initialized takes its selection from the intent; an
        // initialized one keeps its current selection.
        if (!viewModel.isInitialized()) {
            val selectedIndex = 0
            val selectedItemId = -1
            initSelection(
                viewModel,
                selectedIndex = intent.getIntExtra("selectedIndex", selectedIndex),
                selectedItemId = intent.getIntExtra("selectedItemId", selectedItemId)
            )
        }

        this.viewModel = viewModel

        val errorViewModel = ViewModelProviders.of(this).get(ErrorViewModel::class.java)
        // A refresh request from the error page reloads through this.viewModel, the field assigned
        // just above.
        errorViewModel.refreshEvent.observe(this) {
            logd("====> reloadPageEvent")
            this.viewModel.loadPage()
        }

        // The error message is set once per error view model; showError marks it initialized, so
        // later creations skip this.
        if (errorViewModel.isInitialized().not()) {
            val errorMessageResId = getErrorMessageResId2()
            val errorMessageResText = getString(errorMessageResId)
            errorViewModel.showError(errorMessageResText)
        }
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutResId()).apply {
            this?.lifecycleOwner = this@BaseListActivity
            // 21 is the binding variable that receives the list view model
            this?.setVariable(21, viewModel)
        }

        val pager = findCachedView(ViewIds.pager) as HackyViewPager
        val fragmentAdapter = createAdapter(pager)
        val onAdapterChanged = AdapterChangeObserver()
        // trackListener stores the new observer under a view tag and returns the one stored
        // earlier, which is unregistered so observers do not pile up.
        ListenerUtil.trackListener(
            pager,
            onAdapterChanged,
            R.id.check_more_observer
        )?.let {
            fragmentAdapter.unregisterDataSetObserver(it)
        }
        fragmentAdapter.registerDataSetObserver(onAdapterChanged)
        adapter = fragmentAdapter

        pager.setPageTransformer(true, DimPageTransformer())

        val onPageChange = PageSelectListener()
        ListenerUtil.trackListener(
            pager,
            onPageChange,
            R.id.loading_page_listener
        )?.let {
            pager.removeOnPageChangeListener(it)
        }
        pager.addOnPageChangeListener(onPageChange)

        // The adapter is attached last, after its observer and the page listener are in place, so
        // their first callbacks find everything set up.
        pager.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.dispose()
    }

    private inner class AdapterChangeObserver : DataSetObserver() {
        override fun onChanged() {
            onDataChanged()
        }

        override fun onInvalidated() {
            onDataChanged()
        }

        private fun onDataChanged() {
            // With no items there is nothing to measure a preload distance against.
            if (adapter.count > 0)
                checkLoadMore()
        }
    }

    private inner class PageSelectListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            checkLoadMore(position)
        }
    }
}
