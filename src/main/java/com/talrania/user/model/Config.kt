/*
 * JSON model of six lists: countries, languages, game types, gamer types, gamer levels and
 * platforms. None may be null, and @Json maps the snake_case keys.
 */
package com.talrania.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config(
    val countries: List<Country>,
    val langs: List<Language>,
    @Json(name="game_types")
    val gameTypes: List<GameType>,
    @Json(name="gamer_types")
    val gamerTypes: List<GamerType>,
    @Json(name="gamer_levels")
    val gamerLevels: List<GamerLevel>,
    val platforms: List<Platform>
) {
    companion object
}
