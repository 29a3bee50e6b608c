/*
 * Holds the token, refresh token and user read from JSON, and acts as a Feed by passing persona
 * reads and updates through to the user.
 */
package com.talrania.user.model

import android.util.SparseIntArray
import kotlin.sequences.Sequence as LocaleSequence
import app.persona.feed.Feed
import kotlin.Pair
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthInfo(
    val token: String?,
    @Json(name="refresh_token")
    val refreshToken: String?,
    val user: User?
) : Feed {

    /**
     * Evaluated once at construction, not on each read; a null user gives an empty sequence.
     */
    override val personas: LocaleSequence<Persona> =
        user?.personas.orEmpty()

    override fun updateWithPersonaInfos(
        personaInfos: Map<Pair<String, Int>, PersonaInfo>,
        followersInfos: SparseIntArray
    ) {
        // Does nothing when user is null.
        user?.updateWithPersonaInfos(personaInfos, followersInfos)
    }
}
