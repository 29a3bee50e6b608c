/*
 * Represents a group that Moshi builds from JSON and that Android passes between components as a
 * Parcelable. writeToParcel flattens the fields in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order through matching nullable helpers, so each write step pairs
 * with one read step. Mutable fields such as userCount can be refreshed after parsing through
 * updateWithPersonaInfos. Equality compares most fields, while hashing uses only id.
 */
package com.talrania.persona.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseIntArray
import kotlin.Pair
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import com.talrania.util.json.RoleAsString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime as ExpandInfo

@JsonClass(generateAdapter = true)
data class Group(

    override val id: Int,
    override var name: String? = null,
    override val description: String? = null,
    val owner: User? = null,
    @Json(name = "photo") override var avatar: Photo? = null,
    @Json(name = "cover") override val cover: Photo? = null,
    @Json(name = "nb_users") override var userCount: Int? = null,
    val private: Boolean? = false,
    val website: String? = null,
    @Json(name = "created_by") override var createdBy: User? = null,
    @RoleAsString @Json(name = "current_user_role") override var currentUserRole: UserRole? = null,
    @Json(name = "created_at") override val createdAt: ExpandInfo? = null,
    @Json(name = "updated_at") override val updatedAt: ExpandInfo? = null,
    @Json(name = "is_disabled") override var isDisabled: Boolean? = null,
    @Json(name = "nb_unread") override var nbUnread: Int = 0,

    ) : TaggablePersona {
    // Nullable values are written as a presence flag (0/1) followed by the value itself.
    private fun Parcel.writeNullableBoolean(value: Boolean?) {
        // A present boolean takes two ints: true is written as 1 then 1, and false as 1 then 0. A
        // null is a single 0.
        when (value) {
            null -> this.writeInt(0)
            else -> {
                this.writeInt(1)
                this.writeInt(if (value) 1 else 0)
            }
        }
    }

    private fun Parcel.writeNullableInt(value: Int?) {
        when (value) {
            null -> this.writeInt(0)
            else -> {
                this.writeInt(1)
                this.writeInt(value)
            }
        }
    }

    /**
     * The flag lets the reader skip calling a creator for an absent object; readNullable in
     * CREATOR mirrors this.
     */
    private fun Parcel.writeNullableParcelable(value: Parcelable?, flags: Int) {
        when (value) {
            null -> this.writeInt(0)
            else -> {
                this.writeInt(1)
                value.writeToParcel(this, flags)
            }
        }
    }

    /**
     * Only id, name, description, avatar, cover, userCount, private, website, createdBy,
     * currentUserRole and the two timestamps are compared, so owner, isDisabled and nbUnread do
     * not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        var ret = other is Group
        if (ret && other is Group) {
            ret = other.id == this.id &&
                    other.name == this.name &&
                    other.description == this.description &&
                    other.avatar == this.avatar &&
                    other.cover == this.cover &&
                    other.userCount == this.userCount &&
                    other.private == this.private &&
                    other.website == this.website &&
                    other.createdBy == this.createdBy &&
                    other.currentUserRole == this.currentUserRole &&
                    other.createdAt == this.createdAt &&
                    other.updatedAt == this.updatedAt
        }
        return ret
    }

    /**
     * Hashing id alone stays consistent with equals, because two equal groups must share an id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun updateWithPersonaInfos(
        personaInfos: Map<Pair<String, Int>, PersonaInfo>,
        followersInfos: SparseIntArray
    ) {
        super.updateWithPersonaInfos(personaInfos, followersInfos)

        // SparseIntArray returns 0 for a missing key, so this check stops an unknown id from
        // resetting the count. With id 42 and an entry 42→7, userCount becomes 7; without an entry
        // it keeps its old value.
        if (followersInfos.indexOfKey(id) >= 0) {
            this.userCount = followersInfos[id]
        }
    }

    /**
     * This order is the parcel format: moving or adding a field means changing createFromParcel at
     * the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        out.writeNullableParcelable(owner, flags)
        out.writeNullableParcelable(avatar, flags)
        out.writeNullableParcelable(cover, flags)
        out.writeNullableInt(userCount)
        out.writeNullableBoolean(private)
        out.writeString(this.website)
        out.writeNullableParcelable(this.createdBy, flags)
        out.writeNullableParcelable(this.currentUserRole, flags)
        out.writeSerializable(this.createdAt)
        out.writeSerializable(this.updatedAt)
        out.writeNullableBoolean(this.isDisabled)
        out.writeInt(nbUnread)
    }

    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            // The arguments are positional and are read in the sequence writeToParcel wrote them,
            // so each read consumes exactly what its counterpart produced.
            return Group(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readNullable(User.CREATOR),
                parcel.readNullable(parcelableCreator<Photo>()),
                parcel.readNullable(parcelableCreator<Photo>()),
                parcel.readNullableInt(),
                parcel.readNullableBoolean(),
                parcel.readString(),
                parcel.readNullable(User.CREATOR),
                parcel.readNullable(parcelableCreator<UserRole>()),
                parcel.readSerializable() as ExpandInfo?,
                parcel.readSerializable() as ExpandInfo?,
                parcel.readNullableBoolean(),
                parcel.readInt(),
            )
        }

        private fun Parcel.readNullableBoolean(): Boolean? {
            // A zero flag means null and reads nothing more. Any other flag reads one more int,
            // and a nonzero value there gives true.
            return when (readInt()) {
                0 -> null
                else -> readInt() != 0
            }
        }

        private fun Parcel.readNullableInt(): Int? {
            return when (readInt()) {
                0 -> null
                else -> readInt()
            }
        }

        private fun <T> Parcel.readNullable(creator: Parcelable.Creator<T>): T? {
            return when (readInt()) {
                0 -> null
                else -> creator.createFromParcel(this)
            }
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
}
