/*
 * Shares one empty response, with hasMore false, cast to any element type.
 */
package com.talrania.api.model

private val EMPTY_PAGED_RESPONSE = PagedResponse<Any?>(Meta(false), emptyList())

@Suppress("UNCHECKED_CAST")
fun <T> emptyPagedResponse(): PagedResponse<T> = EMPTY_PAGED_RESPONSE as PagedResponse<T>
