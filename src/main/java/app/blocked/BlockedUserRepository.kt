/*
 * Keeps the blocked-user list consistent across the server API, a local DAO table, a paged content
 * store and a shared in-memory id set. The block and unblock calls hit the server first and only
 * touch the id set and DAO once the call completes. fetchBlockedUsers reads users from the store,
 * either cached or forced from the server, then merges their ids into the set and raises the
 * cacheReady flag.
 */
package app.blocked

import app.api.TalraniaApi
import app.attrs.BlockedUsers as BlockedIdCache
import app.cache2.ContentRepository
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.user.model.BlockedUser
import com.talrania.user.model.User
import app.data.dao.BlockedUserDao
import io.reactivex.Single
import logging.Logger2

/**
 * Manages blocked users.
 */
class BlockedUserRepository(
    private val talraniaService: TalraniaApi,
    private val blockedUserDao: BlockedUserDao,
    private val storeManager: ContentRepository
) {
    companion object {
        /**
         * Only set to true, after a fetch maps its records; the shown code never resets it.
         */
        var cacheReady: Boolean = false
    }

    fun block(userId: Int, blockerId: Int): Single<Result<Int>> {
        var result: Result<Int> = Result.success(blockerId)
        return talraniaService
            .blockUser(userId, blockerId)
            .doOnError { error ->
                result = Result.failure(error)
                Logger2.e(error)
            }.doOnComplete {
                // Runs only on server completion, so local state records confirmed blocks only.
                BlockedIdCache.ids.add(blockerId)
                blockedUserDao.insert(BlockedUser(blockerId, null, System.currentTimeMillis()))
            }.toSingle { result }
    }

    fun fetchBlockedUsers(userId: Int, useCache: Boolean = true): Single<List<User>> {
        Logger2.log("====> getAllBlockedByUser userId=$userId useCache=$useCache")
        // With useCache false, the store is cleared and then fetch is used instead of get.
        if (!useCache) {
            // Clearing the store and fetching from the server keeps previously stored entries
            // (memory or file cache) from being returned.
            storeManager.blockedUsers.clear()
        }
        return storeManager.blockedUsers
            .let { if (useCache) it.get(IdPagedRequest(userId, 100)) else it.fetch(IdPagedRequest(userId, 100)) }
            .map { pagedResult: PagedResponse<User> ->
                val records: List<User> = pagedResult.records ?: emptyList()
                Logger2.log("====> getAllBlockedByUser count=${records.size}")
                // This only adds ids, so ids the server no longer returns stay in the set until
                // unblock removes them.
                BlockedIdCache.ids.addAll(records.map { it.id })
                cacheReady = true
                records
            }
    }

    fun unblock(userId: Int, blockerId: Int): Single<Result<Int>> {
        return talraniaService
            .unblockUser(userId, blockerId)
            .doOnError { Logger2.e(it) }
            .doOnComplete {
                // Both the id set and the DAO row are removed only after the server confirms the
                // unblock.
                BlockedIdCache.ids.remove(blockerId)
                blockedUserDao.delete(blockerId)
            }.toSingle { Result.success(blockerId) }
    }
}
