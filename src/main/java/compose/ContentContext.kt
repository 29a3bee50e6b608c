package compose

import android.os.Parcelable
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import kotlinx.parcelize.Parcelize

/**
 * Where a post, comment or message is written, which decides the identities it may be published
 * under.
 *
 * @param persona the persona the content belongs to: the author of the post being answered or
 *   edited, or the page the composer sits on
 * @param fallbackPersona the destination of that content (the game, group or pro page it was
 *   published on), if any
 * @param type 1 for an answer (comment) to existing content, 0 for new content
 * @param isRepost true when the content quotes another post
 */
@Parcelize
data class ContentContext(
    val persona: Persona? = null,
    val fallbackPersona: Persona? = null,
    val type: Int = 0,
    val isRepost: Boolean = false
) : Parcelable {

    /**
     * The user always may publish. Another persona may when the context names no page, or when it
     * is the context's persona or destination.
     */
    fun canPublish(candidate: Persona): Boolean = when {
        candidate is User -> true
        persona == null && fallbackPersona == null -> true
        else -> isSame(candidate, persona) || isSame(candidate, fallbackPersona)
    }

    fun accepts(candidate: Persona): Boolean = canPublish(candidate)

    /** The context's persona if it can be used, then its destination, then the user. */
    fun defaultPersona(personas: List<Persona>): Persona? =
        personas.firstOrNull { isSame(it, persona) }
            ?: personas.firstOrNull { isSame(it, fallbackPersona) }
            ?: personas.firstOrNull { it is User }
            ?: personas.firstOrNull()

    private fun isSame(a: Persona, b: Persona?): Boolean =
        b != null && a.id == b.id && a.javaClass == b.javaClass
}
