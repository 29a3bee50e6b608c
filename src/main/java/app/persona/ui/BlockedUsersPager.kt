/*
 * Pages through the users blocked by one persona, taking pages from the blockedUsers store that
 * PagedLoader exposes. Each page request carries the key's idKey() plus the offset and page size
 * supplied by the base loader.
 */
package app.persona.ui

import com.nytimes.android.external.store3.base.impl.Store
import android.content.Context
import app.cache2.FeedRequest
import app.list.PagedLoader
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.user.model.User

class BlockedUsersPager(context: Context,
                        private val personaId: Int) : PagedLoader<BlockedUsersKey, IdPagedRequest, Int, User>(context, "blockedUsers") {
    private val pageCall = store.blockedUsers



    override fun createPageSource(): Store<PagedResponse<User>, IdPagedRequest> = pageCall

    override fun createRequest(key: BlockedUsersKey, pageSize: Int?, offset: Int) = IdPagedRequest(key.idKey(), offset, pageSize)

    override fun newKeyRequest(key: BlockedUsersKey): FeedRequest = FeedRequest(storeName, key.idKey())

    override fun loadPage(forceNetwork: Boolean): io.reactivex.Single<List<User>> = super.loadPage(forceNetwork)

    /**
     * A single fixed key is emitted, so this loader only ever pages the one persona given to the
     * constructor.
     */
    override fun getKeys(): io.reactivex.Single<BlockedUsersKey> = io.reactivex.Single.just(BlockedUsersKey(personaId))
}
