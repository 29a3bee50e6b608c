/*
 * On error, prints the stack trace. When flag is set, it sets nbFriendsField true and
 * isBlockedField false and fires errorEvent; otherwise it fires fetchEvent.
 */
package app.profile

import app.livedata.fire

internal class ErrorFlagHandler(
  private val flag: Boolean,
  private val viewModel: UserProfileViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
        val event = if (flag) {
            viewModel.nbFriendsField.set(true)
            viewModel.isBlockedField.set(false)
            viewModel.errorEvent
        } else {
            viewModel.fetchEvent
        }
        event.fire()
    }
}
