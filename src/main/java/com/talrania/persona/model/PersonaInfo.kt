/*
 * Room entity holding a flattened persona snapshot keyed by type and id, with the avatar split
 * into id and path columns and rebuilt on read. typeAndId is built once from the type and id given
 * at construction, for example "game|42", and is kept unique by its own index.
 */
package com.talrania.persona.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import com.talrania.util.image.model.Photo

@Entity(tableName = "personaInfo",
        primaryKeys = ["type", "id"],
        indices = [Index(value = ["typeAndId"], unique = true)])
data class PersonaInfo(
    var type: String,
    var id: Int,
    var name: String? = null,
    val avatarId: Int? = null,
    val avatarPath: String? = null,
    var role: String? = null,
    var deleted: Boolean = false,
    var nbUnread: Int = 0
) {
    /**
     * Splits a Photo into avatarId and avatarPath, and a null avatar leaves both columns null.
     */
    constructor(type: String,
                id: Int,
                name: String? = null,
                avatar: Photo? = null,
                role: String? = null,
                deleted: Boolean = false,
                nbUnread: Int = 0) : this(type = type,
            id = id,
            name = name,
            avatarId = avatar?.id,
            avatarPath = avatar?.path,
            role = role,
            deleted = deleted,
            nbUnread = nbUnread)

    /**
     * Null when no path is stored, and a missing avatar id becomes -1.
     */
    val avatar: Photo?
        get() = avatarPath?.let {
            Photo(id = avatarId ?: -1, path = it)
        }

    /**
     * Not persisted. It is computed once at construction and is always null for type "user".
     */
    @Ignore
    val userRole: UserRole? = if (type == "user") null else role?.let { UserRole(it) }

    // Used as unique index
    var typeAndId = type + "|" + id
}
