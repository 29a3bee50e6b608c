package app.base

import android.app.Application
import app.list.Container
import app.share.ImageViewModel

/**
 * A paged list of [T] shown below fixed [headers] (a post above its comments, for example). The
 * rows are the headers, then one container a loaded item, then the footers.
 */
abstract class ListDelegate<T : Any>(application: Application) : ImageViewModel<T>(application) {

    /** Rows shown above the loaded items. */
    open val headers: Array<Container<*>> = emptyArray()

    /** Whether the list loads more pages as it is scrolled. */
    open val isPaginated: Boolean = false

    override fun buildItems(data: List<T>): List<Container<*>> =
        (headers.asSequence() + data.asSequence().mapIndexed(::createDataContainer) + buildFooter(data)).toList()
}
