/*
 * Paged request for one integer id with a sort order string.
 */
package com.talrania.api.model

data class SortedIdPagedRequest(
    override val id: Int,
    val sortOrder: String,
    override val nbItems: Int,
    override val lastLoaded: Int? = null
) : PagedAndIndexed<Int>
