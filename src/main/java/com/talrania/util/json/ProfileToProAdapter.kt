/*
 * Moshi adapter methods that map between a Pro and profile JSON through ProfileJson. Reading keeps
 * the whole element on the Pro and also copies its certified and activity values out. Writing
 * builds a new element from those two values and the id.
 */
package com.talrania.util.json

import com.talrania.persona.model.Element
import com.talrania.persona.model.Pro
import com.talrania.persona.model.ProfileJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Adapter used in json format converter.
 * Converts a [ProfileJson] to a [Pro] and back.
 */
object ProfileToProAdapter {

    @FromJson
    fun fromJson(profileJson: ProfileJson): Pro {
        // Throws when the profile lacks an id or an element, since both are asserted non-null.
        return Pro(
            id = profileJson.id!!.toInt(),
            name = profileJson.name,
            description = profileJson.description,
            avatar = profileJson.avatar,
            cover = profileJson.cover,
            userCount = profileJson.userCount,
            certified = profileJson.element?.certified,
            activity = profileJson.element?.activity,
            website = profileJson.website,
            createdBy = profileJson.createdBy,
            currentUserRole = profileJson.currentUserRole,
            createdAt = profileJson.createdAt,
            updatedAt = profileJson.updatedAt,
            owner = profileJson.owner,
            element = profileJson.element!!,
            isDisabled = profileJson.isDisabled,
            nbUnread = profileJson.nbUnread,
        )
    }

    @ToJson
    fun toJson(pro: Pro): ProfileJson {
        // Only id, certified and activity reach the output element, so the other fields of the
        // element kept on the Pro are dropped; isDisabled is not written either.
        return ProfileJson(
            id = pro.id,
            name = pro.name,
            description = pro.description,
            owner = pro.owner,
            avatar = pro.avatar,
            cover = pro.cover,
            userCount = pro.userCount,
            element = Element(
                id = pro.id,
                certified = pro.certified,
                activity = pro.activity,
            ),
            website = pro.website,
            createdBy = pro.createdBy,
            currentUserRole = pro.currentUserRole,
            createdAt = pro.createdAt,
            updatedAt = pro.updatedAt,
            nbUnread = pro.nbUnread,
        )
    }
}
