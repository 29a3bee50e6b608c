/*
 * Request data implementing Paged, where lastLoaded must be passed, possibly as null, and unread
 * defaults to null.
 */
package com.talrania.api.model

data class ThreadRequest(
    override val nbItems: Int,
    override val lastLoaded: Int?,
    val unread: Boolean? = null
) : Paged
