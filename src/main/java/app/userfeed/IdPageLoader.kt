/*
 * Turns a user id, page size and last loaded item id into one id-paged request, emitted at once as
 * a Single.
 */
package app.userfeed

import android.content.Context
import app.post.ui.PagedPostLoader
import com.talrania.api.model.IdPagedRequest
import io.reactivex.Single
abstract class IdPageLoader (
    context: Context,
    private val userId: Int
) : PagedPostLoader<IdPagedRequest>(context) {

    /**
     * lastUpDate is unused here.
     */
    override fun createRequest(
        nbItems: Int,
        lastLoadItemId: Int?,
        lastUpDate: String?
    ): Single<IdPagedRequest> = Single.just(
        IdPagedRequest(userId, nbItems, lastLoadItemId))

}
