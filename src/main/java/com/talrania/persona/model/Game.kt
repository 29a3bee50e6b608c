/*
 * Describes a game persona that Moshi builds from JSON under the listed field names and that can
 * also cross a Parcel. writeToParcel lays the fields out in a fixed order, and each nullable field
 * except the two ExpandInfo values is preceded by an int flag, 0 for null and 1 for present.
 * CREATOR.createFromParcel reads them back in exactly that order, so any added or reordered field
 * must change both sides together. updateWithPersonaInfos refreshes the user count from follower
 * data after the shared persona update.
 */
package com.talrania.persona.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseIntArray
import com.talrania.user.model.GameType
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import com.talrania.util.json.RoleAsString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime as ExpandInfo

@JsonClass(generateAdapter = true)
data class Game(
    override val id: Int,
    override var name: String? = null,
    override val description: String? = null,
    var gameTypes: List<GameType>? = emptyList(),
    @Json(name="photo") override var avatar: Photo? = null,
    @Json(name="cover") override val cover: Photo? = null,
    @Json(name="nb_users") override var userCount: Int? = null,
    @Json(name="created_by") override var createdBy: User? = null,
    @RoleAsString @Json(name="current_user_role") override var currentUserRole: UserRole? = null,
    @Json(name="created_at") override val createdAt: ExpandInfo? = null,
    @Json(name="updated_at") override val updatedAt: ExpandInfo? = null,
    @Json(name="is_disabled") override var isDisabled: Boolean? = null,
    @Json(name="nb_unread") override var nbUnread: Int = 0
) : TaggablePersona {

    /**
     * isDisabled and nbUnread are left out, so two games that differ only in those fields are
     * equal; hashCode uses the same set of fields to stay consistent with this.
     */
    override fun equals(other: Any?) = other is Game &&
            other.id == id && other.name == name && other.description == description &&
            other.gameTypes == gameTypes && other.avatar == avatar &&
            other.cover == cover && other.userCount == userCount &&
            other.createdBy == createdBy && other.currentUserRole == currentUserRole &&
            other.createdAt == createdAt && other.updatedAt == updatedAt

    override fun hashCode(): Int {
        return listOf(id, name, description, gameTypes, avatar, cover, userCount,
            createdBy, currentUserRole, createdAt, updatedAt).hashCode()
    }

    ////////////////////////////////
    // Handling data from INFOS
    ////////////////////////////////

    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        // The inherited update runs first, so the follower count below is applied after it.
        super.updateWithPersonaInfos(personaInfos, followersInfos)
        // indexOfKey tells a stored count of 0 apart from an absent id, for which get would also
        // return 0; games missing from followersInfos keep their current userCount.
        if (followersInfos.indexOfKey(id) >= 0) {
            userCount = followersInfos.get(id)
        }
    }

    /////////////////////
    // Parcel stuff
    /////////////////////

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        // A null list is written as the flag 0 alone, and a list as 1, its size, then each
        // GameType, so an empty list (1, 0) stays distinct from null after reading.
        if (gameTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gameTypes!!.size)
            for (i in gameTypes!!) {
                i.writeToParcel(out, flags)
            }
        }
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatar!!.writeToParcel(out, flags)
        }
        if (cover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cover!!.writeToParcel(out, flags)
        }
        // For example, userCount 12 goes out as the ints 1 and 12, while null goes out as the
        // single int 0.
        if (userCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userCount!!)
        }
        if (createdBy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            createdBy!!.writeToParcel(out, flags)
        }
        if (currentUserRole == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentUserRole!!.writeToParcel(out, flags)
        }
        // No presence flag here: writeSerializable records null itself, and the reader casts
        // whatever readSerializable returns.
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        if (isDisabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Encoded as 1 for true and 0 for false, after the presence flag.
            out.writeInt(if (isDisabled!!) 1 else 0)
        }
        // Non-null with a default of 0, so it is written without a flag.
        out.writeInt(nbUnread)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Game> = object : Parcelable.Creator<Game> {
            override fun createFromParcel(parcel: Parcel): Game {
                val id = parcel.readInt()
                val name = parcel.readString()
                val description = parcel.readString()

                // Each flag read here must pair with the flag written in writeToParcel for the
                // same field; reading one out of step shifts every later field.
                val gameTypes: List<GameType>? =
                    if (parcel.readInt() == 0) null
                    else {
                        val size = parcel.readInt()
                        val gameTypes = ArrayList<GameType>(size)
                        run {
                            var i = 0
                            while (i < size) {
                                gameTypes.add(GameType.CREATOR.createFromParcel(parcel))
                                ++i
                            }
                        }
                        gameTypes
                    }

                val avatar: Photo? =
                    if (parcel.readInt() == 0) null
                    else parcelableCreator<Photo>().createFromParcel(parcel)

                val cover: Photo? =
                    if (parcel.readInt() == 0) null
                    else parcelableCreator<Photo>().createFromParcel(parcel)

                val userCount: Int? =
                    if (parcel.readInt() == 0) null
                    else parcel.readInt()

                val createdBy: User? =
                    if (parcel.readInt() == 0) null
                    else User.CREATOR.createFromParcel(parcel)

                val currentUserRole: UserRole? =
                    if (parcel.readInt() == 0) null
                    else parcelableCreator<UserRole>().createFromParcel(parcel)

                // Read right after currentUserRole and before the isDisabled flag, matching the
                // write order.
                val createdAt =  parcel.readSerializable() as ExpandInfo?
                val updatedAt =  parcel.readSerializable() as ExpandInfo?

                val isDisabled: Boolean? =
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0

                val nbUnread = parcel.readInt()

                // Arguments are passed by position, so this order must follow the constructor's
                // parameter order.
                return Game(id, name, description, gameTypes, avatar, cover, userCount,
                    createdBy, currentUserRole, createdAt, updatedAt, isDisabled, nbUnread
                )
            }

            override fun newArray(size: Int): Array<Game?> {
                return arrayOfNulls(size)
            }
        }
    }
}
