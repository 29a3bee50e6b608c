/*
 * Paged search request whose query text doubles as its id.
 */
package com.talrania.api.model

data class SearchRequest(
    val query: String,
    override val nbItems: Int,
    override val lastLoaded: Int? = null
) : PagedAndIndexed<String> {
    override val id: String
        get() = query
}
