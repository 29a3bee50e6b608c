/*
 * Fires the view model's errorEvent for any throwable, without reading its details.
 */
package app.profile

import app.livedata.fire

internal class ErrorResultHandler(private val viewModel: UserProfileViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        viewModel.errorEvent.fire()
    }
}
