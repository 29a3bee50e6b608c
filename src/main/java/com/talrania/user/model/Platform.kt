/*
 * Platform data that Moshi reads from JSON and that can travel in a Parcel. Parcel writing and
 * reading are coded by hand. writeToParcel and Creator.createFromParcel must therefore handle the
 * fields in the same order: id, label, alias, popular, photo.
 */
package com.talrania.user.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Platform(
    val id: Int,
    val label: String?,
    val alias: String?,
    val popular: Boolean?,
    val photo: Photo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(label)
        parcel.writeString(alias)
        // A nullable field is stored as a presence flag, then the value. For popular, null writes
        // 0, false writes 1 then 0, and true writes 1 then 1.
        if (popular == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (popular) 1 else 0)
        }
        if(photo == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            photo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Platform> {
        override fun createFromParcel(parcel: Parcel): Platform {
            // Arguments evaluate left to right, so the reads consume the parcel in write order.
            // For popular and photo, the first readInt is the flag, and the value is read only
            // when the flag is nonzero.
            return Platform(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() != 0) parcel.let{parcelableCreator<Photo>().createFromParcel(it)} else null
            )
        }

        override fun newArray(size: Int): Array<Platform?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Platform> = Creator()
    }

}
