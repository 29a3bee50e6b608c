package app.event

import androidx.lifecycle.ViewModelProviders
import app.persona.BaseGameFragment

/**
 * The games followed by the user given by the "userId" argument.
 */
class UserGamesListFragment : BaseGameFragment<UserGamesListViewModel>() {

    override fun startLoad() {
        // Without arguments nothing loads; a missing "userId" reads as 0.
        arguments?.let { viewModel.startForUser(it.getInt("userId")) }
    }

    override fun createViewModel(): UserGamesListViewModel =
        ViewModelProviders.of(this).get(UserGamesListViewModel::class.java)
}
