package com.talrania.persona.model

import com.talrania.util.image.model.Photo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required. A missing nb_users gives 0, not null, and a missing photo gives a null
 * avatar.
 */
@JsonClass(generateAdapter = true)
data class LightGame(val id: Int,
                val name: String? = null,
                @Json(name = "nb_users") val userCount: Int = 0,
                @Json(name = "photo") val avatar: Photo? = null) {
    // Only id, name, avatar and user count are carried over; the rest keeps Game's defaults.
    fun toGame() = Game(id, name, avatar = avatar, userCount = userCount)
}
