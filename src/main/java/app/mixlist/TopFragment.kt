/*
 * Top tab page of the mix screen, listing popular pros, popular groups and top games through
 * BaseMixFragment. It borrows the MixViewModel of its parent fragment, restarts its view models
 * when the pager selects its page, and loads a banner whenever the shared view model signals one
 * while a banner container is in the layout.
 */
package app.mixlist

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.databinding.RefreshableListBinding
import logging.Logger2
import app.popular.PopularGroupsViewModel
import app.popular.PopularProsViewModel
import app.popular.TopGamesSummaryViewModel
import com.talrania.R
import com.talrania.ads.views.EasyMediationBannerContainer
import kotlin.reflect.KClass

class TopFragment :
    BaseMixFragment<RefreshableListBinding>(),
    ViewPager.OnPageChangeListener {

    /**
     * pageType 1 matches TOP_PAGE_INDEX, so onPageSelected reacts to this fragment's own page.
     */
    private val pageType = 1

    override val position: Int
        get() = pageType

    override val viewModelClasses: Array<KClass<out TitledViewModel<*>>> =
        arrayOf(
            PopularProsViewModel::class,
            PopularGroupsViewModel::class,
            TopGamesSummaryViewModel::class
        )

    override val scrollView: NestedScrollView
        get() = dataBinding.scrollView

    override val layoutId = R.layout.fragment_top

    override val swipeRefresh: SwipeRefreshLayout
        get() = dataBinding.refreshLayout

    override fun createViewModel(): MixViewModel {
        // Scoping to the parent fragment gives every child that asks for it the same MixViewModel
        // instance; requireParentFragment throws if this fragment is not nested.
        return ViewModelProviders.of(requireParentFragment()).get(MixViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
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
        if (position == TOP_PAGE_INDEX) {
            restartViewModels()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log("====> TopFragment onViewCreated userVisibleHint=$userVisibleHint  hashCode=${hashCode()}")

        // Observed with the view lifecycle as owner.
        createViewModel().bannerEvent.observe(viewLifecycleOwner) {
            // The container is looked up on each event, so one added later is still found;
            // context?.let skips loading once the fragment is detached.
            bannerContainer = view.findViewById<EasyMediationBannerContainer>(bannerContainerId)
            if (bannerContainer != null) {
                context?.let {

                    viewModel.loadBanner(it)
                }
            }
        }
    }

    companion object {
        private val TOP_PAGE_INDEX = 1
    }

}
