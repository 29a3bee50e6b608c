/*
 * A persona model that is decoded from JSON by a generated Moshi adapter and passed between
 * Android components as a Parcelable. Moshi maps the snake_case keys onto the properties, while
 * writeToParcel and CREATOR.createFromParcel hand-code the same field order in both directions.
 * Follower counts can later be refreshed in place through updateWithPersonaInfos, which mutates
 * userCount.
 */
package com.talrania.persona.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseIntArray
import org.threeten.bp.OffsetDateTime as ExpandInfo
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import com.talrania.util.json.RoleAsString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.Pair

@JsonClass(generateAdapter = true)
data class Pro(
    override val id: Int,
    override var name: String?         = null,
    override val description: String?  = null,
    @Json(name="photo") override var avatar: Photo? =  null,
    @Json(name="cover") override val cover: Photo?  =  null,
    @Json(name="nb_users") override var userCount: Int? =  null,
    val certified: Boolean?            = false,
    val activity: String?              = null,
    val website: String?               = null,
    @Json(name = "created_by") override var createdBy: User? = null,
    @RoleAsString @Json(name = "current_user_role") override var currentUserRole: UserRole? = null,
    @Json(name = "created_at") override val createdAt: ExpandInfo? = null,
    @Json(name = "updated_at") override val updatedAt: ExpandInfo? = null,
    val owner: User? = null,
    val element: Element? = null,
    @Json(name = "is_disabled") override var isDisabled: Boolean? = null,
    @Json(name = "nb_unread") override var nbUnread: Int = 0): TaggablePersona
{

    companion object {

        /**
         * Reads fields in exactly the order writeToParcel writes them; each nullable object or
         * number is preceded by a presence int, with 0 meaning null, so changing either side alone
         * shifts every later read.
         */
        @JvmField val CREATOR : Parcelable.Creator<Pro>
                = object : Parcelable.Creator<Pro> {

            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Each readInt() == 0 test consumes the presence int; for certified, the ints 1
                // then 0 give false, while a lone 0 gives null and the next read moves on to
                // activity.
                Pro(readInt(), readString(), readString(),
                    if (readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(this),
                    if (readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(this),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt() != 0,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else User.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else parcelableCreator<UserRole>().createFromParcel(this),
                    readSerializable() as ExpandInfo?,
                    readSerializable() as ExpandInfo?,
                    if (readInt() == 0) null else User.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else Element.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else readInt() != 0,
                    readInt()
                )
            }

            // Returns an all-null array of the requested size, as the Parcelable.Creator contract
            // requires.
            override fun newArray(size: Int): Array<Pro?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Compares id through updatedAt; owner, element, isDisabled and nbUnread take no part, so two
    // Pro values that differ only there are equal.
    override fun equals(other: Any?): Boolean {
        return if (other is Pro && other.id == id &&
            other.name == name &&
            other.description == description &&
            other.avatar == avatar &&
            other.cover == cover &&
            other.userCount == userCount &&
            other.certified == certified &&
            other.activity == activity &&
            other.website == website &&
            other.createdBy == createdBy &&
            other.currentUserRole == currentUserRole &&
            other.createdAt == createdAt &&
            other.updatedAt == updatedAt
        ) true
        else false
    }

    // Uses only id, which equals also compares, so equal objects share a hash code.
    override fun hashCode(): Int {
        return id
    }

    override fun describeContents() = 0

    // SparseIntArray.get returns 0 for a missing key, so the indexOfKey check leaves userCount
    // unchanged when there is no count for this id, instead of setting it to 0.
    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        super.updateWithPersonaInfos(personaInfos, followersInfos)
        if (followersInfos.indexOfKey(id) >= 0) {
            userCount = followersInfos.get(id)
        }
    }

    // Each nullable value is written as 1 followed by the value, or as 0 alone; strings go through
    // writeString, which carries its own null marker, and the two timestamps go through
    // writeSerializable.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(id)
            writeString(name)
            writeString(description)
            if (avatar != null) {
                writeInt(1)
                avatar?.writeToParcel(this, flags)
            } else writeInt(0)
            if (cover != null) {
                writeInt(1)
                cover?.writeToParcel(this, flags)
            } else writeInt(0)
            if (userCount != null) {
                writeInt(1)
                writeInt(userCount!!)
            } else writeInt(0)
            if (certified != null) {
                writeInt(1)
                writeInt(if (certified!!) 1 else 0)
            } else writeInt(0)
            writeString(activity)
            writeString(website)
            if (createdBy != null) {
                writeInt(1)
                createdBy?.writeToParcel(this, flags)
            } else writeInt(0)
            if (currentUserRole != null) {
                writeInt(1)
                currentUserRole?.writeToParcel(this, flags)
            } else writeInt(0)
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            if (owner != null) {
                writeInt(1)
                owner?.writeToParcel(this, flags)
            } else writeInt(0)
            if (element != null) {
                writeInt(1)
                element?.writeToParcel(this, flags)
            } else writeInt(0)
            if (isDisabled != null) {
                writeInt(1)
                writeInt(if (isDisabled!!) 1 else 0)
            } else writeInt(0)
            // nbUnread is non-null, so it is written without a presence flag and read back as the
            // final plain int.
            writeInt(nbUnread)
        }
    }

    // Lists every property, including those that equals skips.
    override fun toString(): String {
        return "Pro(id=$id, name=$name, description=$description, avatar=$avatar," +
                " cover=$cover, userCount=$userCount, certified=$certified, activity=$activity, website=$website," +
                " createdBy=$createdBy, currentUserRole=$currentUserRole, createdAt=$createdAt, updatedAt=$updatedAt," +
                " owner=$owner, element=$element, isDisabled=$isDisabled, nbUnread=$nbUnread)"
    }
}
