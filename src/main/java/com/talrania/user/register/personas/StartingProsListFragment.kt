/*
 * Lists pros during registration, each wrapped in a ProItem with its position. One view type gets
 * the followed-pros header layout and all others the pro item layout. The fragment uses its own
 * layout, and swiping is disabled.
 */
package com.talrania.user.register.personas

import android.content.Context
import androidx.lifecycle.ViewModelProviders
import app.list.BaseListFragment
import app.list.ListSetup
import app.register.ProItem
import app.register.ProsViewModel
import com.talrania.R
import com.talrania.persona.model.Pro

class StartingProsListFragment : BaseListFragment<Pro, ProsViewModel>() {

    override fun createAdapter(): DefaultAdapter = object : DefaultAdapter() {

        override fun createItemContent(item: Pro, position: Int): Any =
            ProItem(item, position)

        // The position parameter is compared with a view-type id, not a row index.
        override fun getLayoutRes(position: Int): Int = when (position) {
            R.id.register_pros_header_view_type -> R.layout.header_followed_pros
            else -> R.layout.item_register_pro
        }
    }

    /**
     * Scoped to this fragment, so the view model is not shared with the host activity.
     */
    override fun createViewModel(): ProsViewModel = ViewModelProviders
        .of(this)
        .get(ProsViewModel::class.java)

    override fun createConfig(): ListSetup = StartingProsLayoutManager(requireContext())

    class StartingProsLayoutManager(context: Context) : ListSetup(context) {

        override val isSwipeEnabled = false

        // Replaces the default list layout with the register-specific fragment layout.
        override fun getLayoutRes() = R.layout.fragment_register_pros
    }
}
