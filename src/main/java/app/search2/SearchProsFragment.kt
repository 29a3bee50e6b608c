/*
 * Shows pro search results by passing the "query" argument to the view model. Without that
 * argument nothing is searched.
 */
package app.search2

import androidx.lifecycle.ViewModelProviders
import app.persona.BaseProFragment

class SearchProsFragment : BaseProFragment<ProSearchViewModel>() {
    override fun startLoad() {
        arguments?.getString("query")?.let {
            viewModel.search(it)
        }
    }

    override fun createViewModel(): ProSearchViewModel {
        // Scoped to the activity, so fragments of one activity share this instance.
        return ViewModelProviders.of(requireActivity()).get(ProSearchViewModel::class.java)
    }
}
