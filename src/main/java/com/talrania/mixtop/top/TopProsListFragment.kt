/*
 * Shows popular Pro entries within a parent fragment and starts a profile when
 * PopularProsViewModel reports a selected Pro. The view model lives in the parent's scope, so this
 * fragment and its parent share it. Each row wraps a Pro in a PersonaItemViewModel given that view
 * model. A null selection does nothing.
 */
package com.talrania.mixtop.top

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.mixlist.BaseListFragment
import app.persona2.startProfileFromFragment
import app.popular.PopularProsViewModel
import app.profile.PersonaItemViewModel
import com.talrania.R
import com.talrania.persona.model.Pro

class TopProsListFragment : BaseListFragment<Pro, PopularProsViewModel>() {

    /**
     * Set to false, where the recent-item lists keep the base behaviour, so the base list does not
     * start the parent-owned view model.
     */
    override fun shouldStartViewModel(): Boolean = false

    override fun createAdapter(): DefaultAdapter = ProItemAdapter()

    override fun createViewModel(): PopularProsViewModel {
        val parentFragment = requireParentFragment()
        return ViewModelProviders.of(parentFragment).get(PopularProsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getSelectedPro.observe(this, Observer { handleProClick(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleProClick(pro: Pro?) {
        pro?.let { startProfileFromFragment(it) }
    }

    /**
     * Inner because rows need the fragment's requireContext() and viewModel; every view type maps
     * to the same item_top_persona layout.
     */
    private inner class ProItemAdapter : DefaultAdapter() {

        @LayoutRes
        private val progressLayout = R.layout.item_profile_persona_progress

        override fun getProgressLayoutId(): Int = progressLayout
        override fun getLayoutRes(type: Int): Int = R.layout.item_top_persona

        override fun createItemContent(item: Pro, position: Int): Any = PersonaItemViewModel(
                requireContext(),
                item,
                position,
                viewModel
        )

    }

}
