/*
 * Paged request that adds a sortOrder string to nbItems and lastLoaded.
 */
package com.talrania.api.model

data class SortedPagedRequest(
        val sortOrder: String,
        override val nbItems: Int,
        override val lastLoaded: Int? = null
) : Paged
