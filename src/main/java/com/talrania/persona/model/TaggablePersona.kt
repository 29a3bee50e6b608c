/*
 * Gives personas default suggestion and mention behaviour, deriving title, image and id from name,
 * avatar and id.
 */
package com.talrania.persona.model

import com.talrania.util.image.model.Photo
import mentions.MentionDisplay
import app.suggest.SuggestibleItem

interface TaggablePersona : Persona, SuggestibleItem, MentionDisplay {

  override fun getDeleteStyle(): MentionDisplay.DeleteStyle =
      MentionDisplay.DeleteStyle.FULL_DELETE

  val listDisplayTitle: String
    get() = suggestiblePrimaryText

  val personaImage: Photo?
    get() = avatar

  val suggestibleId: Int
    get() = id

  override fun getSuggestiblePrimaryText(): String = name.orEmpty()

  /**
   * Only FULL mode shows the name; other modes, and a null name, give an empty string.
   */
  override fun getTextForDisplayMode(mode: MentionDisplay.DisplayMode): String =
      if (mode == MentionDisplay.DisplayMode.FULL) name.orEmpty() else ""

  val type: Int
    get() = getLabelType()

  /**
   * Prefix match that ignores case; a persona with a null name never matches.
   */
  fun startsWith(query: String): Boolean =
      name?.startsWith(query, ignoreCase = true) ?: false
}
