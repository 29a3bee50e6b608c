package viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * View model that holds its Rx subscriptions in [disposables] and disposes them when cleared.
 * [onCleared] is public: a view model that owns another one (a composer inside a screen's view
 * model) clears it from its own onCleared.
 */
open class RxViewModel : ViewModel() {

    protected val disposables = CompositeDisposable()

    public override fun onCleared() {
        disposables.clear()
    }
}
