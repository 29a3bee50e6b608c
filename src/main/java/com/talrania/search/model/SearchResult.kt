package com.talrania.search.model

import android.util.SparseIntArray
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.squareup.moshi.JsonClass
import app.persona.feed.Feed

@JsonClass(generateAdapter = true)
data class SearchResult<T: Persona>(
        val records: List<T> = emptyList(),
        val hasMore: Boolean = false
) : Feed {

    // Keeps only the first four records; more exist if the response held more than four or the server says so.
    constructor(response: PagedResponse<T>) : this(
            response.records?.take(4) ?: emptyList(),
            (response.records?.size ?: 0) > 4 || response.meta?.hasMore == true
    )

    /**
     * Lazy, so every pass walks the current records and their personas again.
     */
    override val personas = records.asSequence().flatMap { it.personas }

    fun isEmpty() = records.isEmpty()
    /**
     * Passes the same maps to every kept record, in list order.
     */
    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        records.forEach { it.updateWithPersonaInfos(personaInfos, followersInfos) }
    }

}
