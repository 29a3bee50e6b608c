package app.list

import io.reactivex.disposables.CompositeDisposable

/**
 * View model of one row of a list: the item shown and its position. The adapter calls [onBind] when the
 * row is bound and [onRecycle] when its view is recycled.
 */
abstract class ItemViewModel<T>(val item: T, val position: Int) {

    /** Subscriptions of the row's actions. */
    val disposables = CompositeDisposable()

    open fun onBind() {}

    open fun onRecycle() {}
}
