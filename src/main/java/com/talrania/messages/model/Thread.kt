/*
 * Thread summary that carries its members, last message and unread flag, is parsed from JSON and
 * can be passed between Android components. As a feed it exposes members as personas and forwards
 * persona info updates to each member.
 */
package com.talrania.messages.model

import android.os.Parcelable
import android.util.SparseIntArray
import com.talrania.api.model.Indexed
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import app.persona.feed.Feed

@JsonClass(generateAdapter = true) @Parcelize
data class Thread(
    override val id: Int,
    val members: List<User> = emptyList(),
    @Json(name = "last_message")
    val lastMessage: Message? = null,
    @Json(name = "new_messages")
    var newMessages: Boolean? = null
) : Indexed<Int>, Feed, Parcelable {
    /**
     * Not written to the parcel; rebuilt from members whenever a Thread is created.
     */
    @IgnoredOnParcel
    override val personas: Sequence<User> = members.asSequence()

    override fun updateWithPersonaInfos(
        personaInfos: Map<Pair<String, Int>, PersonaInfo>,
        followersInfos: SparseIntArray
    ) {
        members.forEach { it.updateWithPersonaInfos(personaInfos, followersInfos) }
    }
}
