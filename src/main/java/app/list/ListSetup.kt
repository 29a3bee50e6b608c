/*
 * Configures a RecyclerView for a list screen: the layout manager, animator, decoration, paging
 * scroll listener, adapter observers and, for ad lists, a banner view, along with the icons and
 * texts of the empty and error views. bind sets the adapter last, after both observers are
 * registered on it. Each listener and observer is tracked under its own view tag, so binding the
 * same RecyclerView again replaces the previous one instead of adding a second.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads2.AdListViewModel
import app.network.NetworkUtils
import app.ext.findAncestorOfType
import app.ui.view.children
import app.ui.view.setHeight
import app.binding.FadeItemAnimator as ListItemAnimator
import com.talrania.R
import com.talrania.ads.views.EasyBannerContainer
import com.talrania.ui.widget.MovingPartsCollector

open class ListSetup(
    private val context: Context,
    protected open val spanCount: Int = 1
) {
    var bannerView: EasyBannerContainer? = null
        private set

    @LayoutRes
    open fun getLayoutRes(): Int {
        return if (orientation == RecyclerView.VERTICAL) R.layout.default_list else R.layout.default_list_horizontal
    }

    @get:RecyclerView.Orientation
    open val orientation: Int = RecyclerView.VERTICAL

    protected open val itemAnimator: RecyclerView.ItemAnimator? = ListItemAnimator()
    protected open val itemDecoration: RecyclerView.ItemDecoration? = null
    protected open val isReverseLayout: Boolean = false
    protected open val prefetchItemCount: Int = 2
    protected open val isSwipeEnabled: Boolean = true

    @DrawableRes
    open val emptyIcon: Int = 2131231103
    open fun hasEmptyView(): Boolean {
        // Both an icon and a text are needed, so returning 0 for either one turns the empty view
        // off.
        return emptyIcon != 0 && emptyText != 0
    }

    @DrawableRes
    open val errorIcon: Int = if (NetworkUtils.isNetworkConnected(context)) R.drawable.ic_no_content else 2131231329

    open fun hasErrorView(): Boolean {
        return errorIcon != 0 && errorText != 0
    }

    @StringRes
    open val emptyText: Int = R.string.emptyView_noData_label

    @StringRes
    open val errorText: Int = if (NetworkUtils.isNetworkConnected(context)) R.string.emptyView_unknown_label else R.string.emptyView_noNetwork_label

    @StringRes
    open val reloadText: Int = R.string.emptyView_reload_button

    protected open fun createBannerView(recyclerView: RecyclerView): EasyBannerContainer {
        return LayoutInflater.from(context).inflate(R.layout.easy_banner_container, recyclerView, false) as EasyBannerContainer
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        // A span count of 1 gives a linear list that uses the prefetch count, and any other value
        // gives a grid; for example, 3 gives three columns in a vertical list.
        val result = if (spanCount == 1) {
            LinearLayoutManager(context, orientation, isReverseLayout).apply {
                initialPrefetchItemCount = prefetchItemCount
            }
        } else {
            GridLayoutManager(context, spanCount, orientation, isReverseLayout)
        }
        result.isSmoothScrollbarEnabled = false
        return result
    }

    open fun updatePaddingSpace(paddingSpace: View) {
        val space = run {
            // The height equals the moving-parts size of the nearest CoordinatorLayout ancestor.
            // It is taken from the layout itself when that layout is a collector, or else from its
            // first child that is one; with no ancestor or no collector, the height is 0.
            val coordinatorLayout = paddingSpace.findAncestorOfType(CoordinatorLayout::class.java)
            if (coordinatorLayout != null) {
                val movingPartsCollector: MovingPartsCollector? = coordinatorLayout as? MovingPartsCollector ?: coordinatorLayout.children.filterIsInstance<MovingPartsCollector>().firstOrNull()
                movingPartsCollector?.movingPartsSize?.toInt() ?: 0
            } else 0
        }
        paddingSpace.setHeight(space)
    }

    open fun <T> bind(recyclerView: RecyclerView, viewModel: BaseListViewModel<T>, adapter: ContainerAdapter<T, *>) {
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.itemAnimator = itemAnimator
        val decoration = itemDecoration
        // trackListener stores the new decoration under the tag and returns the one stored before,
        // which is removed so decorations do not pile up on rebinding. A null decoration still
        // clears the old one.
        ListenerUtil.trackListener<RecyclerView.ItemDecoration>(recyclerView, decoration, R.id.item_decoration)?.let {
            recyclerView.removeItemDecoration(it)
        }
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration)
        }
        val loadScrollListener = LoadMoreScrollListener(viewModel)
        ListenerUtil.trackListener<RecyclerView.OnScrollListener>(recyclerView, loadScrollListener, R.id.scroll_listener)?.let {
            recyclerView.removeOnScrollListener(it)
        }
        recyclerView.addOnScrollListener(loadScrollListener)
        if (viewModel is AdListViewModel<*> && viewModel.isBannerEnabled()) {
            // Only ad view models with banners enabled get a banner; otherwise bannerView keeps
            // whatever it held before.
            bannerView = createBannerView(recyclerView)
        }
        val scrollToTopObserver = ScrollToTopObserver(recyclerView)
        ListenerUtil.trackListener<RecyclerView.AdapterDataObserver>(recyclerView, scrollToTopObserver, R.id.scroll_to_top_listener)?.let {
            adapter.unregisterAdapterDataObserver(it)
        }
        adapter.registerAdapterDataObserver(scrollToTopObserver)
        // This observer receives the same scroll listener instance that is registered on the
        // RecyclerView.
        val checkMoreObserver = ScrollObserver(recyclerView, loadScrollListener, viewModel)
        ListenerUtil.trackListener<RecyclerView.AdapterDataObserver>(recyclerView, checkMoreObserver, R.id.check_more_observer)?.let {
            adapter.unregisterAdapterDataObserver(it)
        }
        adapter.registerAdapterDataObserver(checkMoreObserver)
        recyclerView.adapter = adapter
    }

    fun bindSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout, viewModel: BaseListViewModel<*>) {
        swipeRefreshLayout.isEnabled = isSwipeEnabled
        // A pull to refresh runs a reset load through reload2.
        swipeRefreshLayout.setOnRefreshListener({ viewModel.reload2() })
    }

    class ScrollToTopObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only inserts at the very top move the list, and stopping the scroll first keeps a
            // running fling from carrying the list away from position 0.
            if (positionStart == 0 && itemCount > 0) {
                recyclerView.stopScroll()
                recyclerView.scrollToPosition(0)
            }
        }
    }
}
