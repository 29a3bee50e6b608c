package app.list

/**
 * View model of one row of a list: the item shown and its position. The adapter calls [onBind] when the
 * row is bound and [onRecycle] when its view is recycled.
 */
abstract class ItemViewModel<T>(val item: T, val position: Int) {

    open fun onBind() {}

    open fun onRecycle() {}
}
