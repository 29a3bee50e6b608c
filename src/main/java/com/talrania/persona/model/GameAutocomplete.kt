/*
 * Wraps one LightGame found under the JSON key "element".
 */
package com.talrania.persona.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameAutocomplete(
    val element: LightGame,
)
