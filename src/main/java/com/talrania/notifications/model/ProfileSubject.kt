/*
 * Wraps a Persona as a notification subject that also acts as a Feed. Both its persona list and
 * its persona-info updates come from the wrapped persona.
 */
package com.talrania.notifications.model

import android.util.SparseIntArray
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.squareup.moshi.JsonClass
import app.persona.feed.Feed

@JsonClass(generateAdapter = true)
data class ProfileSubject(
        override val element: Persona
) : NotificationSubject<Persona>, Feed {

    /**
     * This is captured from element once, at construction.
     */
    override val personas = element.personas

    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        // Updates are forwarded to the wrapped persona, which holds the state.
        element.updateWithPersonaInfos(personaInfos, followersInfos)
    }

}
