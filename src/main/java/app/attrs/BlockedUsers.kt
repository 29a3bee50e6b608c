package app.attrs

import java.util.concurrent.ConcurrentHashMap

/**
 * Ids of the users the current user blocked, as last fetched or changed (BlockedUserRepository);
 * lists leave out content created by them.
 */
object BlockedUsers {
    val ids: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    @JvmStatic
    fun blockedIds(): Set<Int> = ids
}
