/*
 * A user search loader over usersSearchStore, under the store name "searchUsers". It builds each
 * page request as a SearchRequest from the query and the paging values.
 */
package app.search2

import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.SearchRequest
import com.talrania.user.model.User

class UserSearchLoader(
    context: Context,
    query: String
) : SearchLoaderBase<User, SearchRequest>(context, query, "searchUsers") {

    private val pageSource = store.usersSearchStore

    override fun createPageSource(): Store<PagedResponse<User>, SearchRequest> {
        return pageSource
    }


    override fun createRequest(
        key: String,
        integer: Int?,
        i: Int
    ): SearchRequest {
        // The constructor takes i before the nullable value, the reverse of this method's order.
        return SearchRequest(key, i, integer)
    }
}
