/*
 * Identifies one relations feed: a persona, an optional role and a banned flag.
 */
package app.persona.ui

data class MembersKey(val personaId: Int, val role: String?, val banned: Boolean?)
