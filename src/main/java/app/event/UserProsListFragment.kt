/*
 * Shows the pros a user follows. It starts the load for the userId argument and reloads on every
 * resume after the first. The view model is scoped to the activity, so its state outlives this
 * fragment's view.
 */
package app.event

import androidx.lifecycle.ViewModelProviders
import app.persona.BaseProFragment
import app.user.UserManager
import logging.Logger2

class UserProsListFragment : BaseProFragment<UserProsListViewModel>() {

    private var hasResumed = false

    override fun startLoad() {
        Logger2.log("======> UserProsListFragment startViewModel")
        arguments?.let { arguments ->
            val userId = arguments.getInt("userId")
            val context = requireContext()
            // Blocks until the user manager answers whether userId is the signed-in user.
            val isMe = UserManager.getInstance(context).isCurrentUserId(userId).blockingGet()
            Logger2.log("======> isMe=$isMe")
            // Set before startForUser, so that call, which logs subscribed and starts loading,
            // already sees the final value.
            viewModel.subscribed = isMe
            viewModel.startForUser(userId)
        }
    }

    override fun createViewModel(): UserProsListViewModel =
            ViewModelProviders.of(requireActivity()).get(UserProsListViewModel::class.java)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log("======> UserProsListFragment onResume hashCode=${hashCode()}")
        // The first resume follows the initial load, so only later resumes call reload2.
        if (hasResumed) {
            viewModel.reload2()
        } else {
            hasResumed = true
        }
    }

}
