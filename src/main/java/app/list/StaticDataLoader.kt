package app.list

import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A loader that returns a single set of data, meant for non-paginated requests.
 * @param <T>   Return item type.
 */
class StaticDataLoader<T>(private val data: List<T>) : DataLoader<T> {


    private val consumed = AtomicBoolean()

    override fun hasMore() = false

    override fun getPageLoader(refresh: Boolean): Single<List<T>> {
        return Single.fromCallable {
            // a refresh always returns the data; otherwise it is returned only once
            if (refresh) {
                // A refresh marks the data as handed out, so a following append returns empty
                // instead of repeating it.
                consumed.set(true)
            } else if (!consumed.compareAndSet(false, true)) {
                return@fromCallable emptyList()
            }
            data
        }
    }
}
