/*
 * Shows game search results by passing the "query" argument to the view model. Without that
 * argument nothing is searched.
 */
package app.search2

import androidx.lifecycle.ViewModelProviders
import app.persona.BaseGameFragment

class SearchGamesFragment : BaseGameFragment<GameSearchViewModel>() {

    override fun startLoad() {
        arguments?.getString("query")?.let {
            viewModel.search(it)
        }
    }

    override fun createViewModel(): GameSearchViewModel {
        // Scoped to the activity, so fragments of one activity share this instance.
        return ViewModelProviders.of(requireActivity()).get(GameSearchViewModel::class.java)
    }
}
