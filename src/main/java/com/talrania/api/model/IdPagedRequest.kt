/*
 * Paged request for one Int id, with an item count and an optional last-loaded value.
 */
package com.talrania.api.model

data class IdPagedRequest(
    override val id: Int,
    override val nbItems: Int,
    override val lastLoaded: Int? = null
) : PagedAndIndexed<Int>
