/*
 * Paged request for one Int id that also carries a sort string.
 */
package com.talrania.api.model

data class MessageSortedRequest(
    override val id: Int,
    val sort: String,
    override val nbItems: Int,
    override val lastLoaded: Int? = null
) : PagedAndIndexed<Int>
