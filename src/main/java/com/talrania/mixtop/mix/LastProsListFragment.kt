/*
 * Lists recent Pro entries inside a parent fragment and reacts when one is selected. The view
 * model comes from the parent's scope. Each Pro is wrapped in a PersonaItemViewModel that holds
 * that same view model. The observed selected item either goes to startProfileFromFragment or
 * triggers the deleted-profile snackbar.
 */
package com.talrania.mixtop.mix

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.mixlist.BaseListFragment
import app.persona2.startProfileFromFragment
import app.profile.PersonaItemViewModel
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.persona.model.Pro
import recent.RecentProsViewModel

class LastProsListFragment : BaseListFragment<Pro, RecentProsViewModel>() {

    /**
     * Looked up again on each access from the activity's content root, and requireViewById throws
     * if that view is absent.
     */
    private val rootView: View
        get() = ActivityCompat.requireViewById(requireActivity(), android.R.id.content)

    override fun createAdapter(): DefaultAdapter = ProItemAdapter()

    override fun createViewModel(): RecentProsViewModel {
        // Scoping to the parent fragment means the parent shares this RecentProsViewModel
        // instance, and requireParentFragment throws when this fragment is not nested.
        val parentFragment = requireParentFragment()
        return ViewModelProviders.of(parentFragment).get(RecentProsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getSelectedItem().observe(this, Observer { handleProClick(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleProClick(pro: Pro?) {
        when {
            pro == null -> return
            // isDisabled is nullable, so only an explicit true shows the message; null or false
            // falls through to startProfileFromFragment.
            pro.isDisabled == true -> showIndefiniteSnackbar(rootView, R.string.profile_deleted_message)
            else -> startProfileFromFragment(pro)
        }

    }

    private inner class ProItemAdapter : DefaultAdapter() {

        @LayoutRes
        private val progressLayout = R.layout.item_profile_persona_progress

        override fun getProgressLayoutId(): Int = progressLayout
        override fun getLayoutRes(type: Int): Int = R.layout.item_profile_persona

        override fun createItemContent(item: Pro, position: Int): Any = PersonaItemViewModel(
                requireContext(),
                item,
                position,
                viewModel
        )

    }
}
