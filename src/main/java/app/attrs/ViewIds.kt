package app.attrs

import com.talrania.R

/**
 * Ids of views that activities and fragments look up in their layouts, under the names the code
 * uses.
 */
object ViewIds {
    const val bottomNavigation = R.id.bottomNavigation
    const val collapsingToolbar = R.id.toolbar_layout
    const val contentFrame = R.id.content_container
    const val drawerLayout = R.id.drawerLayout
    const val label = R.id.label
    const val paddingSpace = R.id.bottom_padding
    const val pager = R.id.pager
    const val recyclerView = R.id.recyclerView
    const val searchHistoryList = R.id.searchHistoryList
    const val swipeRefreshLayout = R.id.swipeLayout
    const val switchPrivate = R.id.switchPrivate
    const val toolbar = R.id.toolbar
    const val toolbarView = R.id.toolbar
    const val viewPager = R.id.viewPager
}
