/*
 * Shows autocomplete suggestions for the shared search query as a list. It observes the query on
 * the activity-scoped global search view model and forwards it to the activity-scoped
 * SearchViewModel, which loads the rows. Each row is a PersonaItemViewModel whose click goes to
 * that view model and comes back here as a selected-persona event, which opens a profile or shows
 * a snackbar. The empty row is bound to the global view model and the list setup instead of a row
 * model.
 */
package app.persona.listener

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import app.core.TagManager
import app.list.BaseListFragment
import app.list.ContainerViewHolder
import app.list.ListSetup
import app.persona2.startProfileFromFragment
import app.profile.startProfileFromFragment
import app.search.SearchViewModel as GlobalSearchViewModel
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.persona.model.Persona
import com.talrania.user.model.User

class SearchSuggestionFragment : BaseListFragment<Persona, SearchViewModel>() {

    /**
     * The snackbar is anchored to the activity's content view rather than to this fragment's own
     * view.
     */
    private val rootView: View
        get() = ActivityCompat.requireViewById<View>(requireActivity(), android.R.id.content)

    private lateinit var globalViewModel: GlobalSearchViewModel

    private fun onPersonaChanged(persona: Persona?) {
        // A null persona does nothing, and a disabled persona gets a snackbar that stays until
        // dismissed instead of opening its profile.
        when {
            persona == null -> {
            }
            persona.isDisabled == true -> showIndefiniteSnackbar(rootView, R.string.profile_deleted_message)
            persona is User -> startProfileFromFragment(persona)
            else -> startProfileFromFragment(persona)
        }
    }

    private fun onQueryChanged(query: String?) {
        // A null query becomes empty, which the view model stores without loading because it is
        // shorter than four characters.
        viewModel.updateQuery(query ?: "")
    }

    override fun createViewModel(): SearchViewModel {
        // Scoped to the activity, so every fragment in that activity that asks for SearchViewModel
        // gets this same instance, query and results.
        return ViewModelProviders.of(requireActivity()).get(SearchViewModel::class.java)
    }

    override fun createAdapter(): BaseListFragment<Persona, SearchViewModel>.DefaultAdapter {
        return SuggestionAdapter()
    }

    override fun createConfig(): ListSetup {
        return AutocompleteLayoutManager(requireContext())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before any view holder is bound, because the empty row's
        // binding reads it.
        globalViewModel = ViewModelProviders.of(requireActivity()).get(GlobalSearchViewModel::class.java)
        viewModel.getSelectedPersona().observe(this, ::onPersonaChanged)
        activity?.let { ViewModelProviders.of(it).get(GlobalSearchViewModel::class.java) }
                ?.query
                ?.observe(this, ::onQueryChanged)
    }

    override fun onResume() {
        super.onResume()
        TagManager.newDataLayer()
                .trackScreen(requireActivity(), "search_suggestion", requireActivity().localClassName)
    }


    class AutocompleteLayoutManager(context: Context) : ListSetup(context) {

        private var loadingMore: Boolean = false
        private var endReached: Boolean = false

        private var emptyStateVisible = false

        override fun hasEmptyView() = loadingMore

        override fun hasErrorView() = endReached

        override val isSwipeEnabled get() = emptyStateVisible

    }

    inner class SuggestionAdapter : DefaultAdapter() {

        override fun createItemContent(item: Persona, position: Int): Any {
            // The fragment's SearchViewModel is passed as the callback, so a row click lands in
            // onPersonaUpdated.
            return PersonaItemViewModel(requireContext(), item, position, viewModel)
        }

        override fun getLayoutRes(viewType: Int): Int {
            return when (viewType) {
                R.id.empty_view_type -> R.layout.item_search_autocomplete_empty
                else -> R.layout.item_search_autocomplete
            }
        }

        override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
            when (holder.itemViewType) {
                R.id.empty_view_type -> holder.bind(globalViewModel, config)
                else -> super.onBindViewHolder(holder, position)
            }
        }
    }
}
