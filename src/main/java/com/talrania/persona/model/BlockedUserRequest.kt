/*
 * Request value implementing PagedAndIndexed with an Int id, an item count and an optional
 * last-loaded Int that defaults to null.
 */
package com.talrania.persona.model

import com.talrania.api.model.PagedAndIndexed

data class BlockedUserRequest(override val id: Int,
                              override val nbItems: Int,
                              override val lastLoaded: Int? = null) : PagedAndIndexed<Int>
