/*
 * Pages one user's media through IdPagedLoader. The key is always the userId given at
 * construction, and the key string is always passed on as null. The remaining count from the first
 * page's metadata is kept for callers to read.
 */
package usermedia

import android.content.Context
import app.list.IdPagedLoader
import com.talrania.api.model.Indexed
import io.reactivex.Single

abstract class UserMediaLoader<T : Indexed<Int>>(
    context: Context,
    storeName: String,
    private val userId: Int
) : IdPagedLoader<T>(context, storeName) {

    override fun getKeys() = Single.just(userId)

    override fun getPageLoader(
        prefetch: Boolean,
        lastItem: T?,
        initialPageSize: Int,
        keyString: String?
    ) = super.getPageLoader(
        prefetch,
        lastItem,
        initialPageSize,
        null
    )
        .doOnSuccess { rsp ->
            // Only the first page carries the total remaining count
            if (lastItem == null) {
                // A first page without meta resets remaining to null.
                remaining = rsp?.meta?.remaining
            }
        }
        .doOnError { it.printStackTrace() }

    var remaining: Int? = null
        private set

}
