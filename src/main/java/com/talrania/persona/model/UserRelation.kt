/*
 * Relation between an id and an optional user, which acts as a feed by delegating to that user.
 */
package com.talrania.persona.model

import android.util.SparseIntArray
import app.persona.feed.Feed
import kotlin.Pair
import com.talrania.api.model.Indexed
import com.talrania.user.model.User
import com.squareup.moshi.JsonClass
import kotlin.sequences.Sequence as LocaleSequence

@JsonClass(generateAdapter = true)
data class UserRelation(
  override val id: Int,
  val user: User? = null,
  val ban: Boolean? = false,
  val role: String? = null,
  val enabled: Boolean? = false,
) : Indexed<Int>, Feed {

  /**
   * Read from user once at construction, not on each access; empty when user is null.
   */
  override val personas: LocaleSequence<Persona> =
      user?.personas.orEmpty()

  /**
   * Does nothing when there is no user.
   */
  override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
    user?.updateWithPersonaInfos(personaInfos, followersInfos)
  }
}
