/*
 * Wraps a User as a notification subject and Feed, with an optional second User in friend. Persona
 * data and persona-info updates come only from element; friend is not touched.
 */
package com.talrania.notifications.model

import android.util.SparseIntArray
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User
import com.squareup.moshi.JsonClass
import app.persona.feed.Feed

@JsonClass(generateAdapter = true)
data class UserSubject(
        override val element: User,
        val friend: User?
) : NotificationSubject<User>, Feed {

    /**
     * This is taken from element once, at construction. Personas of friend are not included.
     */
    override val personas = element.personas

    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        element.updateWithPersonaInfos(personaInfos, followersInfos)
    }
}
