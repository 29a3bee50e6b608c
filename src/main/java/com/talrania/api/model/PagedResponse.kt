/*
 * One page of results with optional paging metadata and an optional record list.
 */
package com.talrania.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PagedResponse<T> (
    val meta: Meta?,
    val records: List<T>?
)
