/*
 * Hosts the search suggestions screen and swaps a child fragment between history and autocomplete
 * as the shared mode changes. It observes the activity-scoped SearchViewModel for mode and
 * submitted queries. It also observes a separate history view model whose picked query is
 * re-applied without saving. As a result, a picked history entry reaches the results screen
 * through the same queryEvent path as a typed query.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseFragment
import app.persona.listener.SearchSuggestionFragment
import app.results.openSearchResults
import app.searchhistory.SearchHistoryFragment
import app.searchhistory.SearchViewModel as SearchHistoryViewModel
import com.talrania.R
import java.util.LinkedHashMap

class SuggestionsFragment : BaseFragment() {

    // Activity-scoped search view model.
    private lateinit var viewModel: SearchViewModel

    // Null until onCreate, false until the first resume; every later
    // resume clears focus from the root view.
    private var pendingFocus: Boolean? = null


    /**
     * Passes savePost = false so picking an entry writes no new history row; queryEvent still
     * fires and opens results.
     */
    private fun onSuggestionSelected(query: String?) {
        if (query != null) {
            viewModel.applyQuery(query, savePost = false)
        }
    }

    private fun navigateToSearch(query: String?) {
        if (query != null) {
            openSearchResults(query)
        }
    }

    /**
     * The child is tagged with the mode itself, so typing "abcd" then "abcde" keeps the same
     * autocomplete fragment, while deleting back to "abc" replaces it with SearchHistoryFragment.
     */
    private fun showResultFragment(mode: String?) {
        if (mode == null) return
        if (childFragmentManager.findFragmentByTag(mode) != null) return  // mode tag matches → nothing to do
        val ft = childFragmentManager.beginTransaction()
        val newFragment: Fragment
        if ("history" == mode) {
            newFragment = SearchHistoryFragment()
        } else {
            newFragment = SearchSuggestionFragment()
        }
        ft.replace(R.id.fragment_container, newFragment, mode)
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val act = requireActivity()
        val sharedViewModel = ViewModelProviders.of(act).get(SearchViewModel::class.java)
        // The observers use the fragment as lifecycle owner, so they stop when it is destroyed
        // while the view model lives on with the activity.
        sharedViewModel.queryEvent.observe(this) { query -> navigateToSearch(query) }
        sharedViewModel.mode.observe(this) { mode -> showResultFragment(mode) }
        this.viewModel = sharedViewModel

        val activity = activity
        if (activity != null) {
            val historyVm = ViewModelProviders.of(activity).get(SearchHistoryViewModel::class.java)
            val queryLiveData = historyVm?.getQueryLiveData()
            queryLiveData?.observe(this) { query -> onSuggestionSelected(query) }
        }

        pendingFocus = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_suggestions, container, false)
    }

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * Returns true on every call, after emitClear has fired clearEvent.
     */
    override fun handleBack(): Boolean {
        viewModel.emitClear()
        return true
    }

    override fun onResume() {
        super.onResume()
        val wasPending = pendingFocus ?: return
        if (!wasPending) {
            pendingFocus = true
            return
        }
        view?.rootView?.clearFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
