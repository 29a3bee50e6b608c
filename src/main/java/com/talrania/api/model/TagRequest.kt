/*
 * Immutable request data holding a query string, an integer onlyFriends value and a profileId that
 * defaults to null.
 */
package com.talrania.api.model

data class TagRequest(
    val query: String,
    val onlyFriends: Int,
    val profileId: Int? = null
)
