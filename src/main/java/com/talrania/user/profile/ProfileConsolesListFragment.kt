/*
 * Lists a user's consoles from a PlatformListViewModel shared with the parent fragment. Unlike its
 * sibling lists it registers no observers, and each row is a PlatformItem built from the platform
 * and its index with no listener attached.
 */
package com.talrania.user.profile

import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.user.model.Platform
import app.profile.PlatformItem
import app.profile.PlatformListViewModel
import app.profile.ViewModelListFragment

/**
 * Profile list fragment which shows consoles.
 */
class ProfileConsolesListFragment : ViewModelListFragment<Platform, PlatformListViewModel>() {
    private val listViewCache = mutableMapOf<Int, View>()

    override fun createAdapter() = object : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int) = R.layout.item_profile_console

        override fun createItemContent(
            item: Platform,
            index: Int
        ) = PlatformItem(item, index)
    }

    override fun createViewModel() =
        ViewModelProviders.of(requireParentFragment()).get(PlatformListViewModel::class.java)

    override fun getCachedView(id: Int): View? =
        listViewCache.getOrElse(id) {
            view?.findViewById<View>(id)?.also { listViewCache[id] = it }
        }

    override fun clearViews() = listViewCache.clear()

    /**
     * The cached child views belong to the destroyed hierarchy, so the cache is emptied so that it
     * cannot return stale views after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
