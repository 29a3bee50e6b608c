/*
 * Paged request carrying an item count, an optional last-loaded value and an optional GameType
 * filter.
 */
package com.talrania.api.model

import com.talrania.user.model.GameType

data class GameFilteredPagedRequest(
    override val nbItems : Int,
    override val lastLoaded : Int? = null,
    val dnas: List<GameType>? = null
) : Paged
