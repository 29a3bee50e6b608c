package app.event

import androidx.lifecycle.ViewModelProviders
import app.persona.GroupPersonaFragment

/**
 * The groups of the user given by the "userId" argument.
 */
class UserContentFragment : GroupPersonaFragment<UserGroupsListViewModel>() {

    override fun createViewModel(): UserGroupsListViewModel =
        ViewModelProviders.of(this).get(UserGroupsListViewModel::class.java)

    override fun startLoad() {
        // Without arguments nothing loads; a missing "userId" reads as 0.
        arguments?.let { viewModel.startForUser(it.getInt("userId")) }
    }
}
