/*
 * Holds the four suggestion lists (groups, pros, games, users), each defaulting to an empty list
 * when JSON omits it, and exposes them as one persona sequence so feed code can update every entry
 * in one pass.
 */
package com.talrania.search.model

import android.util.SparseIntArray
import com.squareup.moshi.JsonClass
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.Pro
import com.talrania.persona.model.TaggablePersona
import com.talrania.user.model.User
import app.persona.feed.Feed

@JsonClass(generateAdapter = true)
data class Suggestions(
        val groups: List<Group> = emptyList()
        , val pros: List<Pro> = emptyList()
        , val games: List<Game> = emptyList()
        , val users: List<User> = emptyList()

) : Feed {

    /**
     * Built once at construction. Each iteration walks the lists again in the fixed order groups,
     * pros, games, users, so with one group and two users it yields three personas: the group
     * first, then the two users.
     */
    override val personas: Sequence<TaggablePersona> = sequenceOf(
            groups.asSequence()
            , pros.asSequence()
            , games.asSequence()
            , users.asSequence()
    ).flatten()

    /**
     * Passes the same maps to every persona; empty lists simply produce no calls.
     */
    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        personas.forEach { it.updateWithPersonaInfos(personaInfos, followersInfos) }
    }
}
