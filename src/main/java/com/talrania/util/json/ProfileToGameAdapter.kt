/*
 * Moshi adapter methods that let a Game be read from and written as the JSON shape of a
 * ProfileJson. Moshi parses the JSON into a ProfileJson and passes it to fromJson; on output it
 * serialises the ProfileJson that toJson returns.
 */
package com.talrania.util.json

import com.talrania.persona.model.Element
import com.talrania.persona.model.Game
import com.talrania.persona.model.ProfileJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Adapter used in json format converter.
 * Converts a [ProfileJson] to a [Game] and back.
 */
object ProfileToGameAdapter {

    @FromJson
    fun fromJson(profileJson: ProfileJson): Game {
        // Throws if the profile has no id; gameTypes is null when the element object is absent.
        return Game(
            id = profileJson.id!!.toInt(),
            name = profileJson.name,
            description = profileJson.description,
            gameTypes = profileJson.element?.gameTypes,
            avatar = profileJson.avatar,
            cover = profileJson.cover,
            userCount = profileJson.userCount,
            createdBy = profileJson.createdBy,
            currentUserRole = profileJson.currentUserRole,
            createdAt = profileJson.createdAt,
            updatedAt = profileJson.updatedAt,
            isDisabled = profileJson.isDisabled,
            nbUnread = profileJson.nbUnread,
        )
    }

    @ToJson
    fun toJson(game: Game): ProfileJson {
        // Throws if the game has no id. gameTypes goes back inside a new Element that repeats the
        // id and name, and isDisabled is not copied to the output.
        return ProfileJson(
            id = game.id!!.toInt(),
            name = game.name,
            description = game.description,
            avatar = game.avatar,
            cover = game.cover,
            userCount = game.userCount,
            element = Element(
                id = game.id,
                name = game.name,
                gameTypes = game.gameTypes,
            ),
            createdBy = game.createdBy,
            currentUserRole = game.currentUserRole,
            createdAt = game.createdAt,
            updatedAt = game.updatedAt,
            nbUnread = game.nbUnread,
        )
    }
}
