/*
 * First tab of the mix pager: it inflates fragment_mix into a RefreshScrollBinding and exposes its
 * scroll and refresh views to the base class. It also declares tab position 0 and lists six recent
 * section view models for the base class to start and reload.
 */
package app.mixlist

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.RefreshScrollBinding
import com.talrania.R
import logging.Logger2
import recent.RecentGamesViewModel
import recent.RecentGroupsViewModel
import recent.RecentPhotosViewModel
import recent.RecentProVideosViewModel
import recent.RecentProsViewModel
import recent.RecentVideosViewModel
import kotlin.reflect.KClass

class MixFragment : BaseMixFragment<RefreshScrollBinding>() {

    private val layoutRes = R.layout.fragment_mix

    override val layoutId: Int
        get() = layoutRes

    /**
     * Reads dataBinding, so it is valid only after onCreateView.
     */
    override val scrollView: NestedScrollView
        get() = dataBinding.scrollView

    override val swipeRefresh: SwipeRefreshLayout
        get() = dataBinding.refreshLayout

    /**
     * Taken from the parent fragment's scope, so it is shared with anything else that asks the
     * parent for HomeListViewModel. requireParentFragment throws if there is no parent.
     */
    override fun createViewModel(): HomeListViewModel {
        return ViewModelProviders.of(requireParentFragment()).get(HomeListViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log("====> MixFragment onViewCreated userVisibleHint=$userVisibleHint  hashCode=${hashCode()}")
    }

    /**
     * Matches the index at which MixHostFragment's adapter creates this fragment; sameTabEvent
     * values are compared with it.
     */
    private val tabPosition = 0

    override val position: Int
        get() = tabPosition

    override val viewModelClasses: Array<KClass<out TitledViewModel<*>>>
        get() = viewModelClassList

    /**
     * This order is the order in which the base class calls onStart or reload2 on each model.
     */
    private val viewModelClassList = arrayOf<KClass<out TitledViewModel<*>>>(RecentProVideosViewModel::class, RecentVideosViewModel::class, RecentPhotosViewModel::class,
            RecentGroupsViewModel::class, RecentProsViewModel::class, RecentGamesViewModel::class)

}
