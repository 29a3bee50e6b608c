/*
 * Shows top groups within a parent fragment and starts a group's profile whenever the
 * parent-scoped PopularGroupsViewModel publishes a selected group. Because the view model comes
 * from the parent, it is shared rather than owned here. Each Group row is built as a
 * PersonaItemViewModel that receives that view model. A null selection is ignored.
 */
package com.talrania.mixtop.top

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.mixlist.BaseListFragment
import app.persona2.startProfileFromFragment
import app.popular.PopularGroupsViewModel
import app.profile.PersonaItemViewModel
import com.talrania.R
import com.talrania.persona.model.Group

class TopGroupsListFragment : BaseListFragment<Group, PopularGroupsViewModel>() {

    /**
     * Returns false, which the recent-item lists do not override, telling the base list not to
     * start the view model this fragment borrows from its parent.
     */
    override fun shouldStartViewModel(): Boolean = false

    override fun createAdapter(): DefaultAdapter = GroupItemAdapter()

    override fun createViewModel(): PopularGroupsViewModel {
        val parentFragment = requireParentFragment()
        return ViewModelProviders.of(parentFragment).get(PopularGroupsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getSelectedGroup.observe(this, Observer { handleGroupClick(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleGroupClick(group: Group?) {
        group?.let { startProfileFromFragment(it) }
    }

    /**
     * Declared inner to read the outer fragment's context and viewModel; the type argument of
     * getLayoutRes is unused, so all rows share item_top_persona.
     */
    private inner class GroupItemAdapter : DefaultAdapter() {

        @LayoutRes
        private val progressLayout = R.layout.item_profile_persona_progress

        override fun getProgressLayoutId(): Int = progressLayout
        override fun getLayoutRes(type: Int): Int = R.layout.item_top_persona

        override fun createItemContent(item: Group, position: Int): Any = PersonaItemViewModel(
                requireContext(),
                item,
                position,
                viewModel
        )
    }

}
