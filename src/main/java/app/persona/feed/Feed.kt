package app.persona.feed

import android.util.SparseIntArray
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo

/**
 * A result that holds personas. The cache fills their local state (name, avatar, role, unread and
 * follower counts) from the stored persona infos.
 */
interface Feed {
    val personas: Sequence<Persona>

    /**
     * personaInfos is keyed by (profile type, id); followersInfos maps a persona id to its follower
     * count.
     */
    fun updateWithPersonaInfos(
        personaInfos: Map<Pair<String, Int>, PersonaInfo>,
        followersInfos: SparseIntArray
    )
}
