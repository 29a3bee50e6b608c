/*
 * Defines the shared contract for profile-like entities: common fields, type strings derived from
 * the implementing class, a sort rank, a label resource, copying, and refreshing from PersonaInfo
 * snapshots. The type-based getters and asCopy branch on the concrete class with is-checks, so an
 * implementation outside the listed classes falls into each when's default branch.
 */
package com.talrania.persona.model

import android.os.Parcelable
import android.util.SparseIntArray
import com.talrania.R
import com.talrania.api.model.Indexed
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import org.threeten.bp.OffsetDateTime as ExpandInfo
import app.persona.feed.Feed
import logging.Logger2 as Logger
import kotlin.sequences.Sequence as LocaleSequence
import kotlin.Pair

interface Persona : Parcelable, Indexed<Int>, Feed {
    companion object {
        const val PRO: String = "pro"
        const val GAME: String = "game"
        const val GROUP: String = "group"
        const val PRIVATE_GROUP: String = "private_group"
        const val PUBLIC_GROUP: String = "public_group"

        /**
         * Builds a minimal instance from a type string and an id. "user" is matched as a literal,
         * and any other unmatched type throws IllegalArgumentException with no message.
         */
        fun createLight(personaType: String, id: Int): TaggablePersona = when (personaType) {
            "user" -> User(id)
            PRO -> Pro(id)
            GAME -> Game(id)
            GROUP -> Group(id)
            else -> throw IllegalArgumentException()
        }
    }

    override val id: Int

    val profileType: String
        get() = when {
            this is Group -> GROUP
            this is Pro -> PRO
            else -> GAME
        }

    /**
     * Like profileType, but groups are split by their private flag, and a null flag counts as
     * public.
     */
    val faProfileType: String
        get() = when {
            this is Group -> if (private == true) PRIVATE_GROUP else PUBLIC_GROUP
            this is Pro -> PRO
            else -> GAME
        }

    var name: String?
    var avatar: Photo?
    val cover: Photo?
    val description: String?
    var currentUserRole: UserRole?

    var userCount: Int?
    val updatedAt: ExpandInfo?
    val createdAt: ExpandInfo?
    var createdBy: User?
    var nbUnread: Int

    var isDisabled: Boolean?

    override val personas: LocaleSequence<Persona>
        get() = sequenceOf<Persona>(this)

    /**
     * Sort rank: DummyPersona first, then profiles whose type is "user", then groups, then
     * everything else.
     */
    val identityOrder: Int
        get() = when {
            this is DummyPersona -> 0
            profileType == "user" -> 1
            this is Group -> 2
            else -> 3
        }

    /**
     * Returns a string resource id, or 0 when the instance is none of the four listed types.
     */
    fun getLabelType(): Int = when {
        this is Game -> R.string.generic_game_label
        this is Pro -> R.string.pro_type
        this is Group -> R.string.generic_group_label
        this is User -> R.string.generic_user_label
        else -> 0
    }

    fun toPersonaInfo(deleted: Boolean = false): PersonaInfo =
        PersonaInfo(
            profileType,
            id,
            name,
            avatar,
            currentUserRole?.role,
            deleted,
            nbUnread
        )

    /**
     * Looks up the snapshot keyed by (profileType, id) and overwrites the local fields. A null
     * name, avatar path or role in the snapshot clears that field here. Only the avatar path is
     * carried over, and the rebuilt Photo gets id -1. The creator is then refreshed from the same
     * maps.
     */
    override fun updateWithPersonaInfos(
            personaInfos: Map<Pair<String, Int>, PersonaInfo>,
            followersInfos: SparseIntArray) {
        personaInfos[Pair(profileType, id)]?.also {
            Logger.log("=====> updateWithPersonaInfos type=${it.type} id=${it.id} nbUnread=${it.nbUnread}")
            name = it.name
            avatar = it.avatarPath?.let { path -> Photo(id = -1, path = path) }
            currentUserRole = it.role?.let { UserRole(role = it) }
            nbUnread = it.nbUnread
        }
        createdBy?.updateWithPersonaInfos(personaInfos, followersInfos)
    }

    /**
     * Each branch calls that class's own copy(), and any other implementation throws
     * UnsupportedOperationException.
     */
    fun asCopy(): Persona = when (this) {
        is Game -> copy()
        is Group -> copy()
        is Pro -> copy()
        is User -> copy()
        else -> throw UnsupportedOperationException()
    }
}
