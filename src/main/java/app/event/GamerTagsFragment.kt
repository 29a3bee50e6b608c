/*
 * Lists a user's gamertags. startLoad passes the "userId" argument to
 * UserGamerTagsViewModel.initLoader, which creates the loader and starts the view model, and each
 * GamerTag becomes a GamerTagItem shown in an item_gamertag_simple row.
 */
package app.event

import androidx.lifecycle.ViewModelProviders
import app.list.BaseListFragment
import com.talrania.R
import com.talrania.user.model.GamerTag

/**
 * The gamertags of the user given by the "userId" argument, one item_gamertag_simple row each.
 */
class GamerTagsFragment : BaseListFragment<GamerTag, UserGamerTagsViewModel>() {

    override fun startLoad() {
        // With no arguments initLoader is never called and no load starts; a missing "userId" key
        // reads as 0.
        arguments?.let { viewModel.initLoader(it.getInt("userId")) }
    }

    override fun createViewModel(): UserGamerTagsViewModel =
        ViewModelProviders.of(this).get(UserGamerTagsViewModel::class.java)

    override fun createAdapter(): DefaultAdapter = object : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_gamertag_simple

        override fun createItemContent(item: GamerTag, position: Int): Any? = GamerTagItem(item, position)
    }
}
