/*
 * Base for pager tabs that show a scrolling list driven by one list view model plus a set of
 * section view models. In onCreate it gets the list model from the subclass and subscribes to its
 * reload, result and message events. It also listens to the parent's MixSharedViewModel and the
 * activity's HomeViewModel for reselect and tab events. A reload start fans out to every class in
 * viewModelClasses, and a reload finish stops the refresh spinner. onCreate must run before
 * onCreateView, because the binding is given viewModel.
 */
package app.mixlist

import app.core.TagManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.BaseFragment
import app.ext.openUrl
import com.talrania.R
import com.talrania.ads.views.EasyMediationBannerContainer
import com.talrania.home.HomeViewModel
import logging.Logger2
import kotlin.reflect.KClass

/**
 * Subclasses supply the layout, the scroll and refresh views, their tab position and the section
 * view model classes; DB is the binding type that layoutId inflates.
 */
abstract class BaseMixFragment<DB : ViewDataBinding> : BaseFragment() {

    protected lateinit var dataBinding: DB

    protected val bannerContainerId = R.id.banner_container

    protected var bannerContainer: EasyMediationBannerContainer? = null

    protected lateinit var viewModel: BaseListViewModel
    /**
     * Ensures that onEmpty runs at most once per fragment instance, on the first tabChangedEvent
     * carrying 1.
     */
    private var initialFetchDone = false

    protected abstract val layoutId: Int
    protected abstract val scrollView: NestedScrollView

    protected abstract val position: Int

    protected abstract fun createViewModel(): BaseListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.log("====> onCreate " + hashCode() + " userVisibleHint=" + userVisibleHint + " " + javaClass.simpleName)
        val listViewModel = createViewModel()

        listViewModel.reloadStarted.observe(this, Observer {
            Logger2.log("====> reloadEvent " + listViewModel.hashCode())
            // Section models come from this fragment's own ViewModelProviders scope, so
            // restartViewModels later gets the same instances. An uninitialized model is started;
            // the others are reloaded.
            for (viewModelClass in viewModelClasses) {
                val model = ViewModelProviders.of(this).get(viewModelClass.java)
                Logger2.log("====> obtainViewModel " + model.javaClass.simpleName)
                if (!model.isInitialized()) {
                    model.onStart()
                } else {
                    model.reload2()
                }
            }
        })
        listViewModel.reloadFinished.observe(this, Observer {
            Logger2.log("====> reloadEndedEvent " + listViewModel.hashCode())
            swipeRefresh.isRefreshing = false
        })

        listViewModel.resultsEvent.observe(this, Observer { results ->
            if (results != null) {
                // Null results are dropped, and nothing is bound while bannerContainer is still
                // null.
                bannerContainer?.bind(listViewModel, *results.filterNotNull().toTypedArray())
            }
        }
        )
        listViewModel.messageEvent.observe(this, Observer { message ->
            if (message != null) {
                context?.let { openUrl(message, it) }
            }
        })

        // A tab that is not visible leaves its list model unstarted here.
        if (!listViewModel.isInitialized() && userVisibleHint) {
            Logger2.log("====> !initialized " + listViewModel.hashCode())
            listViewModel.start()
        }

        // The tabChangedEvent observer reads this field. LiveData delivers only once the owner is
        // started, which is after onCreate returns, so the field is set by then.
        this.viewModel = listViewModel

        val parent = parentFragment
        parent?.let {
            // Scoped to the parent fragment, so every sibling tab sees the same events.
            val views = ViewModelProviders.of(it).get(MixSharedViewModel::class.java)
            views.sameTabEvent.observe(this, Observer { type ->
                if (position == type) {
                    Logger2.log("=====> goToTopEvent type == $type")
                    onReselected()
                }

            })
            views.categoryNameEvent.observe(this, Observer { name ->
                if (name != null) {
                    TagManager.newDataLayer().logEvent(requireActivity(), name)
                }
            })
            views.tabChangedEvent.observe(this, Observer { type ->
                if (type == 1 && !initialFetchDone) {
                    viewModel.onEmpty()
                    initialFetchDone = true
                }
            })
        }

        context?.let {
            parentFragment?.let { parent ->
                val sharedViewModel = ViewModelProviders.of(parent).get(MixSharedViewModel::class.java)
                sharedViewModel?.loadAdsColors(it)
            }
        }

        activity?.let {
            // The activity-scoped page event treats the "mix" screen like a reselect of this tab.
            ViewModelProviders.of(it).get(HomeViewModel::class.java)?.pageEvent?.observe(this, Observer { screen ->
                if (screen == "mix") {
                    Logger2.log("=====> goToTopEvent screen == MIX")
                    onReselected()
                }
            })

        }
    }

    private fun onReselected() {
        Logger2.log("=====> onReselected")
        // A hidden tab just reloads. A visible one first scrolls to the top, then shows the
        // spinner and reloads, and the reloadFinished observer clears the spinner.
        if (!userVisibleHint) {
            viewModel.reload()
        } else {
            if (scrollView.scrollY != 0) {
                scrollView.smoothScrollTo(0, 0)
            }
            triggerSwipeRefresh()
        }
    }

    private fun triggerSwipeRefresh() {
        Logger2.log("=====> triggerSwipeRefresh")
        swipeRefresh.isRefreshing = true
        viewModel.reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching; the pager adds the returned root itself.
        val binding = DataBindingUtil.inflate<DB>(inflater, layoutId, container, false)

        // data binding variable id of the view model
        binding.setVariable(21, viewModel)
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this

        this.dataBinding = binding

        return binding.root
    }

    protected abstract val viewModelClasses: Array<KClass<out TitledViewModel<*>>>

    override fun onResume() {
        super.onResume()
        Logger2.log("====> onResume userVisibleHint=" + userVisibleHint + " " + hashCode() + " " + javaClass.simpleName)
        if (userVisibleHint) {
            restartViewModels()
        }
    }

    /**
     * Unlike the reload event, this only starts section models that are not yet initialized.
     * Resuming therefore leaves already loaded data as it is.
     */
    fun restartViewModels() {
        Logger2.log("=====> restartViewModels")
        for (viewModelClass in viewModelClasses) {
            val model = ViewModelProviders.of(this).get(viewModelClass.java)
            Logger2.log("====> obtainViewModel " + model.javaClass.simpleName + " initialized=" + model.isInitialized())
            if (!model.isInitialized()) {
                model.onStart()
            }
        }
    }

    protected abstract val swipeRefresh: SwipeRefreshLayout

}
