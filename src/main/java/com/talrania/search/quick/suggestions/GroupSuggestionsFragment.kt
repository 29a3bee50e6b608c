/*
 * Shows group search suggestions on top of PersonaSuggestionFragment. It supplies the list
 * adapter, the view model, and the empty-state text and icon. It also observes the view model's
 * navigation event: every emission shows an indefinite snackbar saying that access to a private
 * group was denied.
 */
package com.talrania.search.quick.suggestions

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import app.persona.search.GroupItemViewModel
import app.persona.search.GroupSuggestionViewModel
import app.persona.search.PersonaSuggestionFragment
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.persona.model.Group

class GroupSuggestionsFragment : PersonaSuggestionFragment<Group, GroupSuggestionViewModel>() {

    override fun getEmptyTextRes(): Int = titleRes

    override fun getEmptyIconRes(): Int = iconRes

    private val type = "group"

    override fun createAdapter(): DefaultAdapter = GroupSuggestionsAdapter()

    /**
     * ViewModelProviders scopes the instance to this fragment, so repeated calls return the same
     * view model.
     */
    override fun createViewModel(): GroupSuggestionViewModel = ViewModelProviders.of(this).get(GroupSuggestionViewModel::class.java)

    private val iconRes = R.drawable.ic_group

    private val titleRes = R.string.searchSummary_groups_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event carries no data and only triggers the snackbar.
        createViewModel().navigationEvent.observe(this, this::showPrivateAccessDenied)

    }

    private fun showPrivateAccessDenied(unit: Unit) {
        showIndefiniteSnackbar(findContentView(), R.string.group_prive_acess_denied)
    }

    /**
     * Anchors the snackbar to the activity's content view; both require calls throw if the
     * fragment is detached or the view is absent.
     */
    private fun findContentView(): View = ActivityCompat.requireViewById(requireActivity(), android.R.id.content)

    /**
     * Inner class so the item view models can reach requireContext and the fragment's viewModel.
     */
    private inner class GroupSuggestionsAdapter : DefaultAdapter() {

        override fun getLayoutRes(viewType: Int) = R.layout.item_persona_search_suggestion

        // Each row receives the shared view model and its position, so item actions go back to
        // that one instance.
        override fun createItemContent(item: Group, position: Int) = GroupItemViewModel(
                requireContext(), item, position, viewModel
        )
    }
}
