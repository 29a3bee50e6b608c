/*
 * Groups four typed search result sections into one feed, so persona lookups and info updates run
 * across every section in a fixed order: groups, pros, games, users.
 */
package com.talrania.search.model

import android.util.SparseIntArray
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import com.squareup.moshi.JsonClass
import app.persona.feed.Feed

@JsonClass(generateAdapter = true)
data class SearchResults(
        val groups: SearchResult<Group> = SearchResult(),
        val pros: SearchResult<Pro> = SearchResult(),
        val games: SearchResult<Game> = SearchResult(),
        val users: SearchResult<User> = SearchResult()
) : Feed {
    /**
     * This is a getter, so each access builds a new sequence over the sections.
     */
    internal val allResults: Sequence<SearchResult<*>>
        get() = sequenceOf(groups, pros, games, users)

    /**
     * The sequence is lazy, so each traversal walks the sections again.
     */
    override val personas: Sequence<Persona> = allResults.flatMap { it.personas }

    /**
     * True only when every section has no records.
     */
    fun isEmpty() = allResults.all { it.isEmpty() }

    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        allResults.forEach { it.updateWithPersonaInfos(personaInfos, followersInfos) }
    }
}
