/*
 * Base screen for lists. In onCreate it creates the view model and observes its item list and
 * refresh events, and for ad view models also its URL and payload events. It then inflates a
 * data-bound layout chosen by the content helper, sets up the toolbar and hands the RecyclerView,
 * swipe-refresh layout and padding space to that helper. The order of steps matters: viewModel
 * must be assigned before createAdapter, because ListAdapterBase reads viewModel in its
 * constructor. Views looked up by id are cached in a map for the life of the activity.
 */
package app.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Space
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads2.AdListViewModel
import app.attrs.ViewIds
import app.dialog.BaseActivity
import com.talrania.R
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseListActivity<T, LVM : BaseListViewModel<T>> : BaseActivity() {

    protected lateinit var viewModel: LVM
    protected lateinit var adapter: ContainerAdapter<T, LVM>

    /**
     * Starts true so the first onResume, which comes right after onCreate, only flips it; every
     * later resume requests a new banner.
     */
    private val firstResume = AtomicBoolean(true)

    protected open fun createContentHelper(): ActivityContent = ActivityContent()

    protected abstract fun createAdapter(): ContainerAdapter<T, LVM>

    protected abstract fun createViewModel(): LVM

    /**
     * Lazy, so the overridable factory runs on first use rather than while the activity is being
     * constructed.
     */
    protected val contentHelper: ActivityContent by lazy { createContentHelper() }

    protected var binding: ViewDataBinding? = null
        private set

    // <editor-fold desc="LISTENERS">
    private fun onListChanged(list: List<Container<*>>?) {
        // A null list is ignored. notifyDataSetChanged after submitList forces every visible row
        // to rebind even if the new list compares equal.
        if (list != null) {
            adapter.submitList(list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Any event, whatever its value, only ends the swipe-refresh spinner if it is showing.
     */
    private fun onRefreshChanged(v: Unit?) {
        findViewCached<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.let {
            if (it.isRefreshing) {
                it.isRefreshing = false
            }
        }
    }

    private fun onActionArgs(vm: BaseListViewModel<*>, os: Array<out Any?>?) {
        // Reached only for AdListViewModel; the payload array is spread into bind's varargs, and a
        // null payload binds nothing.
        if (os != null) contentHelper.bannerView?.bind(vm as ItemActionCallback, *os)
    }
    // </editor-fold>

    protected open fun loadInitialData() {
        viewModel.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = createViewModel()
        vm.items.observe(this, Observer(::onListChanged))
        vm.events.observe(this, Observer(::onRefreshChanged))
        if (vm is AdListViewModel<*>) {
            vm.urlEvents.observe(this, Observer { it ->
                if (it != null) Intent(Intent.ACTION_VIEW, Uri.parse(it)).also(::startActivity)
            })
            vm.payloadEvents.observe(this, Observer { os -> onActionArgs(vm, os) })
        }
        // The model is marked as refreshing before any initial load is requested.
        vm.setRefreshing(true)
        viewModel = vm
        // Skips the initial load when the model already reports itself initialized.
        if (!viewModel.isInitialized()) loadInitialData()
        adapter = createAdapter()
        // The lifecycle owner lets LiveData-backed binding expressions update while the activity
        // is active.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, contentHelper.getLayoutRes()).apply {
            lifecycleOwner = this@BaseListActivity
            // generated data binding variable ids
            setVariable(21, viewModel)
            setVariable(1, contentHelper)
        }
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                title = contentHelper.getTitle()
            }
        }

        // Each helper call runs only if the inflated layout contains that view.
        findViewCached<RecyclerView>(ViewIds.recyclerView)?.let { contentHelper.bind(it, viewModel, adapter) }
        findViewCached<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.let { contentHelper.bindSwipeRefresh(it, viewModel) }
        findViewCached<Space>(ViewIds.paddingSpace)?.let { contentHelper.updatePaddingSpace(it) }
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume.compareAndSet(true, false)) (viewModel as? AdListViewModel<*>)?.requestBanner()
    }

    open inner class ActivityContent : ListSetup(this@BaseListActivity) {
        @StringRes
        private var titleRes: Int = 0

        /**
         * Any orientation other than RecyclerView.VERTICAL selects the horizontal layout.
         */
        override fun getLayoutRes(): Int = when (orientation) {
            RecyclerView.VERTICAL -> R.layout.activity_default_list
            else -> R.layout.activity_default_list_horizontal
        }

        /**
         * A title resource of 0 means no title, so null is returned instead of calling
         * getString(0).
         */
        open fun getTitle(): String? = getTitleRes().takeIf { it != 0 }?.let { getString(it) }

        open fun getTitleRes(): Int = titleRes
    }

    inner abstract class ListAdapterBase : ContainerAdapter<T, LVM>(this@BaseListActivity, this@BaseListActivity, viewModel, contentHelper)

    // <editor-fold desc="CACHING">

    fun <V : View> findViewCached(@IdRes id: Int): V? {
        @Suppress("UNCHECKED_CAST")
        return (viewCache8[id] ?: findViewById<View>(id)?.also { viewCache8[id] = it }) as V?
    }

    private val viewCache8 = mutableMapOf<Int, View>()
    // </editor-fold>
}
