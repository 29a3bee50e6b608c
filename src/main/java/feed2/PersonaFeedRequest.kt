/*
 * Identifies one page of a persona's feed: persona, optional country, last loaded position and
 * page size. The persona doubles as the paged request's id, and equality and hashing use all four
 * values, so requests that differ only in cursor or size are distinct.
 */
package feed2

import com.talrania.api.model.PagedAndIndexed

class PersonaFeedRequest(
    val personaId: Int,
    val countryId: Int?,
    override val lastLoaded: Int?,
    override val nbItems: Int
) : PagedAndIndexed<Int> {

    override val id: Int get() = personaId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonaFeedRequest) return false
        if (personaId != other.personaId) return false
        if (countryId != other.countryId) return false
        if (lastLoaded != other.lastLoaded) return false
        return nbItems == other.nbItems
    }

    /**
     * A null countryId or lastLoaded hashes like 0; equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = personaId
        result = 31 * result + (countryId ?: 0)
        result = 31 * result + (lastLoaded ?: 0)
        result = 31 * result + nbItems
        return result
    }

    override fun toString(): String {
        return "PersonaFeedRequest(personaId=$personaId, countryId=$countryId, lastLoaded=$lastLoaded, nbItems=$nbItems)"
    }
}
