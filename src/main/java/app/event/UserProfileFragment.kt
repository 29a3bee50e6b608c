/*
 * Shows a user's games. It reads userId from the fragment arguments and starts the games load on a
 * GameListViewModel that is shared across the activity.
 */
package app.event

import androidx.lifecycle.ViewModelProviders
import app.persona.BaseGameFragment

class UserProfileFragment : BaseGameFragment<GameListViewModel>() {

    override fun startLoad() {
        arguments?.let { arguments ->
            val userId = arguments.getInt("userId")
            viewModel.startGames(userId)
        }
    }

    override fun createViewModel(): GameListViewModel =
            ViewModelProviders.of(requireActivity()).get(GameListViewModel::class.java)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
