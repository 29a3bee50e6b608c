/*
 * Ignores the Disposable it receives. It sets isFollowing true when status is exactly "pending"
 * and sets isMeLive false for any other status.
 */
package app.profile

import io.reactivex.disposables.Disposable

internal class PendingStateSetter(private val status: String, private val viewModel: UserProfileViewModel) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        if (status == "pending") {
            viewModel.isFollowing.value = true
        } else {
            viewModel.isMeLive.value = false
        }
    }

}
