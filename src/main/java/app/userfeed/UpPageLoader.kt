/*
 * Turns a user id and page size into an upvote-feed request whose cursor is the last upvote date.
 */
package app.userfeed

import android.content.Context
import app.post.ui.PagedPostLoader
import com.talrania.api.model.UpPagedRequest
import io.reactivex.Single
abstract class UpPageLoader (
    context: Context,
    private val userId: Int
) : PagedPostLoader<UpPagedRequest>(context) {

    override fun createRequest(
        nbItems: Int,
        lastLoadItemId: Int?,
        lastUpDate: String?
    ): Single<UpPagedRequest> = Single.just(
        UpPagedRequest(userId,
            nbItems,
            null,
            if (lastLoadItemId != null) lastUpDate else null))

}
