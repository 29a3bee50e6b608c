/*
 * Paging request with an item count and an optional lastLoaded, null by default.
 */
package com.talrania.api.model

data class PagedRequest(override val nbItems: Int, override val lastLoaded: Int? = null) : Paged
