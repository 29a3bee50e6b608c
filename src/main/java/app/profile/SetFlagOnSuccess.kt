/*
 * Ignores the Disposable it receives and sets isBlockedField true only when flag is set.
 */
package app.profile

import io.reactivex.disposables.Disposable

internal class SetFlagOnSuccess(private val flag: Boolean, private val viewModel: UserProfileViewModel) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        if(flag) {
            viewModel.isBlockedField.set(true)
        }
    }
}
