/*
 * On error, sets the values opposite to PendingStateSetter's for the same status: isFollowing
 * false for "pending", isMeLive true otherwise. It then fires errorEvent.
 */
package app.profile

import app.livedata.fire

internal class PendingStateErrorHandler(private val status: String, private val viewModel: UserProfileViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        if (status == "pending") {
            viewModel.isFollowing.value = false
        } else {
            viewModel.isMeLive.value = true
        }
        viewModel.errorEvent.fire()
    }

}
