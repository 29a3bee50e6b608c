/*
 * Paged request indexed by an Int id, where lastLoaded must be passed and the three filter Ints
 * default to null.
 */
package com.talrania.api.model

data class UserFriendsRequest(
    override val id: Int,
    override val nbItems: Int,
    override val lastLoaded: Int?,
    val excludeFollowers : Int? = null,
    val excludeFriends : Int? = null,
    val onlyFriends : Int? = null
) : PagedAndIndexed<Int>
