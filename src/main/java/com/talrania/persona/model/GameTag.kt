/*
 * Wraps one Game as a TagChoice, serializable through Moshi.
 */
package com.talrania.persona.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter reads and writes the element property.
 */
@JsonClass(generateAdapter = true)
data class GameTag(
    override val element: Game
) : TagChoice<Game>
