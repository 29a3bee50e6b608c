/*
 * Feed that wraps one taggable persona element and forwards both its persona sequence and
 * persona-info updates to that element, so a choice acts as a feed of whatever it wraps.
 */
package com.talrania.persona.model

import android.util.SparseIntArray
import app.persona.feed.Feed
import kotlin.Pair
import kotlin.sequences.Sequence as LocaleSequence

interface TagChoice<out T> : Feed where T : TaggablePersona {

  val element: T

  override val personas: LocaleSequence<Persona>
    get() = element.personas

  override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) =
      element.updateWithPersonaInfos(personaInfos, followersInfos)
}
