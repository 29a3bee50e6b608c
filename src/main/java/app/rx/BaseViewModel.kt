/*
 * Gives subclasses a shared CompositeDisposable that is disposed when the view model is cleared.
 */
package app.rx

import android.app.Application
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel(application: Application) : app.livedata.BaseViewModel(application) {
    protected val disposables = CompositeDisposable()
    override fun onCleared() {
        disposables.dispose()
    }
}
