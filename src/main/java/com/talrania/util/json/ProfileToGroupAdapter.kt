/*
 * Moshi adapter methods that map between a Group and the ProfileJson shape it is stored in, so a
 * Group is read from and written as profile JSON. Group data sits in two places: owner and website
 * on the profile itself, and the private flag inside its element.
 */
package com.talrania.util.json

import com.talrania.persona.model.Element
import com.talrania.persona.model.Group
import com.talrania.persona.model.ProfileJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Adapter used in json format converter.
 * Converts a [ProfileJson] to a [Group] and back.
 */
object ProfileToGroupAdapter {

    @FromJson
    fun fromJson(profileJson: ProfileJson): Group {
        // A missing profile id throws here, while a missing element only leaves private null.
        return Group(
            id = profileJson.id!!.toInt(),
            name = profileJson.name,
            description = profileJson.description,
            owner = profileJson.owner,
            avatar = profileJson.avatar,
            cover = profileJson.cover,
            userCount = profileJson.userCount,
            private = profileJson.element?.private,
            website = profileJson.website,
            createdBy = profileJson.createdBy,
            currentUserRole = profileJson.currentUserRole,
            createdAt = profileJson.createdAt,
            updatedAt = profileJson.updatedAt,
            isDisabled = profileJson.isDisabled,
            nbUnread = profileJson.nbUnread,
        )
    }

    @ToJson
    fun toJson(group: Group): ProfileJson {
        // The element is rebuilt from only the group's id and private flag, and isDisabled is not
        // written.
        return ProfileJson(
            id = group.id!!.toInt(),
            name = group.name,
            description = group.description,
            owner = group.owner,
            avatar = group.avatar,
            cover = group.cover,
            userCount = group.userCount,
            element = Element(
                id = group.id,
                private = group.private,
            ),
            website = group.website,
            createdBy = group.createdBy,
            currentUserRole = group.currentUserRole,
            createdAt = group.createdAt,
            updatedAt = group.updatedAt,
            nbUnread = group.nbUnread,
        )
    }
}
