/*
 * Hosts a paged list screen. A subclass supplies the view model and the adapter, and this fragment
 * wires them to the layout, the swipe refresh and the view pager. In onCreate the view model's
 * item stream is de-duplicated into the adapter, and its event stream ends the refresh spinner.
 * For an AdListViewModel, URL events also open a view intent and payload events bind the banner
 * view. The first load starts only while the view model is not yet initialized, either in onCreate
 * or when the view pager selects this page. viewModel is set in onCreate and the adapter in
 * onCreateView, and onViewCreated needs both.
 */
package app.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.ads2.AdListViewModel
import app.dialog.BaseFragment
import logging.Logger2
import com.talrania.R
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseListFragment<T, LVM : BaseListViewModel<T>> : BaseFragment(),
    ViewPager.OnPageChangeListener {
    /**
     * Created once in onCreateView and kept when the view is recreated, so each new RecyclerView
     * gets the same adapter.
     */
    protected lateinit var adapter: ContainerAdapter<T, LVM>
    protected lateinit var viewModel: LVM

    /**
     * Built on first access of config; the default createConfig calls requireContext, so the
     * fragment must be attached by then.
     */
    private val configSupplier = lazy { createConfig() }

    /**
     * True until the first onResume, so every later resume requests a banner but the first one
     * does not.
     */
    private val firstReload = AtomicBoolean(true)

    /**
     * Stays null when data binding fails for the inflated layout.
     */
    protected var binding: ViewDataBinding? = null
        private set

    protected open fun startLoad() {
        viewModel.onStart()
    }

    protected fun reloadData() {
        // The spinner shows at once; the events observer set up in onCreate clears it when the
        // view model reports back.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = true
        viewModel.reload2()
    }

    protected val config: ListSetup
        get() = configSupplier.value

    protected abstract fun createViewModel(): LVM

    protected abstract fun createAdapter(): ContainerAdapter<T, LVM>

    protected open fun createConfig(): ListSetup = ListSetup(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = createViewModel()
        vm.items.observe(this, {
            it?.run {
                val themeList = ArrayList<Container<*>>()
                // Containers compare by content, initialIndex and type, so for rows [a, b, a] with
                // equal fields the adapter receives [a, b].
                this.forEach { item ->
                    if (!themeList.contains(item)) {
                        themeList.add(item)
                    }
                }
                adapter.submitList(themeList)
                // Forces every visible row to rebind on top of the diff-based update that
                // submitList performs.
                adapter.notifyDataSetChanged()
            }
        })
        // Any event, whatever its value, ends a running refresh spinner.
        vm.events.observe(this, {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.run {
                if (isRefreshing) {
                    isRefreshing = false
                }
            }
        })
        if (vm is AdListViewModel<*>) {
            vm.urlEvents.observe(this, object : Observer<String> {
                override fun onChanged(url: String?) {
                    url?.run {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            })
            vm.payloadEvents.observe(this, {
                it?.run {
                    // The payload array is spread as varargs into the banner's bind call; nothing
                    // happens when the config has no banner view.
                    config.bannerView?.bind(vm, *this)
                }
            })
        }
        // Assigned after the observers are registered and before startLoad, which reads viewModel.
        viewModel = vm
        if (shouldStartViewModel() && !viewModel.initialized) {
            Logger2.log("====> shouldStartViewModel && !viewModel.initialized " + javaClass.simpleName)
            startLoad()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::adapter.isInitialized) {
            adapter = createAdapter()
        }
        val view = inflater.inflate(config.getLayoutRes(), container, false)
        var viewBinding: ViewDataBinding? = null
        try {
            viewBinding = DataBindingUtil.bind<ViewDataBinding>(view)?.apply {
                setLifecycleOwner(viewLifecycleOwner)
                // binding variable ids for the list view model and the list config
                setVariable(21, viewModel)
                setVariable(1, config)
            }
        } catch (ex: IllegalArgumentException) {
            Logger2.log("====> Error databinding")
            ex.printStackTrace()
        }
        binding = viewBinding
        return view
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        Logger2.log("====> " + javaClass.simpleName + " onPageSelected position=" + position + " getViewPagerPosition()=" + getViewPagerPosition2() + " initialized=" + viewModel.initialized + " ")
        // Only the page whose index matches getViewPagerPosition2 loads; with the default -1 no
        // page matches, so the load must come from onCreate.
        if (getViewPagerPosition2() == position && !viewModel.initialized) {
            startLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger2.log("====> " + javaClass.simpleName + " onResume firstReload=" + firstReload.get() + " shouldStartViewModel=" + shouldStartViewModel() + " initialized=" + viewModel.initialized)
        // compareAndSet succeeds only on the first resume and sets the flag to false; every later
        // resume fails it and requests a banner.
        if (!firstReload.compareAndSet(true, false)) {
            (viewModel as? AdListViewModel<*>)?.requestBanner()
        }
    }

    protected open fun getViewPagerPosition2() = -1

    /**
     * Returning false moves the first load from onCreate to onPageSelected.
     */
    open fun shouldStartViewModel(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log("====> " + javaClass.simpleName + " onViewCreated")
        getRecyclerView()?.run {
            config.bind(this, viewModel, this@BaseListFragment.adapter)
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.run {
            config.bindSwipeRefresh(this, viewModel)
        }
        view.findViewById<Space>(R.id.paddingSpace)?.run {
            config.updatePaddingSpace(this)
        }
        // Refresh is allowed only while the fragment is reported as visible to the user.
        viewModel.setRefreshing(userVisibleHint)
    }

    protected open fun getRecyclerView(): RecyclerView? {
        return view?.findViewById(R.id.recyclerView)
    }

    protected fun scrollToTop() {
        getRecyclerView()?.run {
            // Stopping the current fling first keeps it from overriding the smooth scroll to
            // position 0.
            stopScroll()
            layoutManager?.smoothScrollToPosition(this, null, 0)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before onCreate assigns viewModel; in that case onViewCreated
        // applies it later.
        if (::viewModel.isInitialized) {
            viewModel.setRefreshing(isVisibleToUser)
        }
    }

    /**
     * It reads viewModel and config while it is constructed, so it must be created after onCreate,
     * as createAdapter is from onCreateView.
     */
    abstract inner class DefaultAdapter :
        ContainerAdapter<T, LVM>(
            this@BaseListFragment.requireContext(),
            this@BaseListFragment,
            this@BaseListFragment.viewModel,
            this@BaseListFragment.config
        )
}
