/*
 * Holds a profile parsed from JSON by Moshi and carries it between Android components as a Parcel.
 * writeToParcel and CREATOR.createFromParcel form a hand-written pair that must stay in step:
 * every field is written and read in the same order. Each nullable object or number is preceded by
 * an int flag, 0 for null and 1 for present.
 */
package com.talrania.persona.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import com.talrania.util.json.RoleAsString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime as ExpandInfo

@JsonClass(generateAdapter = true)
data class ProfileJson(
    override val id: Int,
    override var name: String?,
    override val description: String?,
    val owner: User? = null,
    @Json(name = "photo")
    override var avatar: Photo?,
    @Json(name = "cover") override val cover: Photo?,
    @Json(name = "nb_users") override var userCount: Int? = null,
    val element: Element? = null,
    val website: String? = null,
    @Json(name = "created_by") override var createdBy: User? = null,
    @Json(name = "current_user_role") @RoleAsString override var currentUserRole: UserRole? = null,
    @Json(name = "created_at") override val createdAt: ExpandInfo? = null,
    @Json(name = "updated_at") override val updatedAt: ExpandInfo? = null,
    @Json(name = "is_disabled") override var isDisabled: Boolean? = null,
    @Json(name = "nb_unread") override var nbUnread: Int = 0
) :
    Persona {

    override fun describeContents() = 0

    /**
     * The sequence written here is exactly the sequence createFromParcel reads back. Adding,
     * removing or reordering a field on only one side shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        // The presence flag lets the reader skip User.CREATOR when the owner was null, since
        // nothing else is written for it.
        if (owner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            owner.writeToParcel(out, flags)
        }
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // avatar is a var, so the compiler cannot smart-cast it after the null check, hence
            // the safe call.
            avatar?.writeToParcel(out, flags)
        }
        if (cover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cover.writeToParcel(out, flags)
        }
        if (userCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userCount!!)
        }
        if (element == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            element.writeToParcel(out, flags)
        }
        // writeString accepts null and readString returns it, so website needs no presence flag.
        out.writeString(website)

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

        // Both timestamps use Java serialization, and null values round-trip through the
        // ExpandInfo? cast on the reading side.
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        // Written as a flag plus a value: null writes 0, false writes 1 then 0, and true writes 1
        // then 1.
        if(isDisabled == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(isDisabled!!) 1 else 0)
        }

        // nbUnread is non-null, so it is written without a flag as the final int.
        out.writeInt(nbUnread)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileJson> =
            object : Parcelable.Creator<ProfileJson> {
                // Kotlin evaluates these arguments left to right, so each flag is read before its
                // payload, in constructor order.
                override fun createFromParcel(parcelIn: Parcel): ProfileJson {
                    return ProfileJson(
                        parcelIn.readInt(),
                        parcelIn.readString(),
                        parcelIn.readString(),
                        if (parcelIn.readInt() == 0) null else User.CREATOR.createFromParcel(parcelIn),
                        if (parcelIn.readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(parcelIn),
                        if (parcelIn.readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(parcelIn),
                        if (parcelIn.readInt() == 0) null else parcelIn.readInt(),
                        if (parcelIn.readInt() == 0) null else Element.CREATOR.createFromParcel(parcelIn),
                        parcelIn.readString(),
                        if (parcelIn.readInt() == 0) null else User.CREATOR.createFromParcel(parcelIn),
                        if (parcelIn.readInt() == 0) null else parcelableCreator<UserRole>().createFromParcel(parcelIn),
                        parcelIn.readSerializable() as ExpandInfo?,
                        parcelIn.readSerializable() as ExpandInfo?,
                        if (parcelIn.readInt() == 0) null else parcelIn.readInt() != 0,
                        parcelIn.readInt()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<ProfileJson>(size)
            }
    }
}
