/*
 * Shows a user's platforms as a list. startLoad hands the "userId" argument to the view model's
 * loader, and the adapter wraps each loaded Platform, with its position, in a PlatformItem bound
 * to item_console.
 */
package app.event

import androidx.lifecycle.ViewModelProviders
import app.list.BaseListFragment
import com.talrania.R
import com.talrania.user.model.Platform

/**
 * The platforms (consoles) of the user given by the "userId" argument, one item_console cell each.
 */
class ConsoleListFragment : BaseListFragment<Platform, UserPlatformsViewModel>() {

    override fun startLoad() {
        // Without arguments no loader is created, so nothing loads; a bundle without a "userId"
        // key gives 0 here.
        arguments?.let { viewModel.initLoader(it.getInt("userId")) }
    }

    override fun createViewModel(): UserPlatformsViewModel =
        ViewModelProviders.of(this).get(UserPlatformsViewModel::class.java)

    override fun createAdapter(): DefaultAdapter = object : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_console

        override fun createItemContent(item: Platform, position: Int): Any? = PlatformItem(item, position)
    }
}
