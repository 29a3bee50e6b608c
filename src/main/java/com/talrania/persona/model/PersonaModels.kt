/*
 * Role checks for personas: whether a user can be banned, can edit, counts as following, or owns a
 * persona, with Game personas never editable or owned; canEdit and isFollowing fall back on
 * isOwner, which matches the persona's creator against the current user taken from UserManager.
 */
package com.talrania.persona.model

import app.user.UserManager
import android.content.Context
import logging.Logger2 as Logger

/**
 * A null receiver gives a null role, which is not in the list, so a missing role yields true.
 */
fun UserRole?.canBeBanned() =
    !(this?.role in arrayOf("owner", "gamemaster", "admin"))

fun UserRole?.canEdit(persona: Persona? = null, context: Context? = null): Boolean {
    return if (persona is Game) false
    else this != null && (
            this.role in arrayOf("admin", "owner", "gamemaster", "vip") || isOwner(this, persona, context)
            )
}

fun UserRole?.isFollowing(persona: Persona? = null, context: Context? = null, isMember: Boolean = false): Boolean {
    var result = false
    // A Game persona, or a membership context, only accepts these roles; for example an owner role
    // on a Game fails here and also fails both later branches, which need a non-Game without
    // membership, so the result is false.
    if ((persona is Game || isMember) && this?.role in arrayOf("member", "gamemaster", "admin", "vip")) {
        result = true
    } else if (persona !is Game && !isMember && this != null && this.role in UserRole.VALID_ROLES) {
        result = true
    } else if (persona !is Game && !isMember && isOwner(this, persona, context)) {
        result = true
    }
    Logger.log("====> isFollowing=$result")
    return result
}

fun isOwner(role: UserRole?, persona: Persona?, context: Context?): Boolean {
    Logger.log("====> isOwner=${role?.role}")
    if (role != null && persona !is Game && role.role in arrayOf("admin", "owner")) return true
    val currentUserId = context?.let { UserManager.getInstance(it).getCurrentUserLiveData().value?.id }
    Logger.log("====> isOwner currentUserId=$currentUserId")
    Logger.log("====> isOwner persona.createdBy?.id=${persona?.createdBy?.id}")
    val personaCreatedBy = if (persona != null && persona !is Game && persona.createdBy?.id != null) {
        persona.createdBy?.id
    } else {
        null
    }
    return personaCreatedBy != null && personaCreatedBy == currentUserId
}
