/*
 * Paged request indexed by an Int id, where lastLoaded and lastUpDate default to null.
 */
package com.talrania.api.model

data class UpPagedRequest(
    override val id: Int,
    override val nbItems: Int,
    override val lastLoaded: Int? = null,
    val lastUpDate: String? = null
) : PagedAndIndexed<Int>
