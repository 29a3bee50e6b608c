/*
 * Paged request under an Int id, with optional filter text and a banned flag defaulting to false.
 */
package com.talrania.persona.model

import com.talrania.api.model.PagedAndIndexed

data class RelationRequest(
  override val id: Int,
  override val nbItems: Int,
  override val lastLoaded: Int? = null,
  val filter: String? = null,
  val banned: Boolean? = false,
) : PagedAndIndexed<Int>
