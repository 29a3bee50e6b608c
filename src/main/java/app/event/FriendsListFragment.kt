package app.event

import androidx.lifecycle.ViewModelProviders
import app.persona.PersonaListFragment2

/**
 * All friends of the user given by the "userId" argument.
 */
class FriendsListFragment : PersonaListFragment2<UserFriendsListViewModel>() {

    override fun createViewModel(): UserFriendsListViewModel =
        ViewModelProviders.of(this).get(UserFriendsListViewModel::class.java)

    override fun startLoad() {
        // Without arguments nothing loads; a missing "userId" reads as 0.
        arguments?.let { viewModel.setUserId(it.getInt("userId")) }
    }
}
