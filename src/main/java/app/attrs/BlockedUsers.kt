package app.attrs

import java.util.Collections

/**
 * Ids of the users the current user blocked, as last fetched or changed (BlockedUserRepository);
 * lists leave out content created by them.
 */
object BlockedUsers {
    // Lists look up rows with no creator (null): a concurrent key set would throw there.
    val ids: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun blockedIds(): Set<Int> = ids
}
