/*
 * Describes a video as a JSON-mapped record that can also be written to an Android Parcel and
 * rebuilt from one. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: id, created_at, path, paths, adaptative, thumbnail. They must also agree on an int flag
 * written before each nested parcelable, so that a null one takes up no further space.
 */
package com.talrania.content.post.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import com.talrania.api.model.Indexed
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime as k_2

@JsonClass(generateAdapter = true)
data class Video(
    override val id: Int = 0,
    @Json(name = "created_at")
    val createdAt: k_2? = null,
    @Json(name = "path")
    val path: String? = null,
    @Json(name = "paths")
    val paths: Paths? = null,
    @Json(name = "adaptative")
    val adaptative: Adaptative? = null,
    @Json(name = "thumbnail")
    val thumbnail: String? = null
) : android.os.Parcelable, Indexed<Int> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            // The timestamp goes through Java serialization, so createFromParcel must read it with
            // readSerializable and cast it back.
            writeSerializable(createdAt)
            writeString(path)
            // Example: with paths null only a 0 is written; the reader sees 0, yields null and
            // moves straight on to the adaptative flag.
            if (paths == null) {
                writeInt(0)
            } else {
                writeInt(1)
                paths.writeToParcel(this, flags)
            }
            if (adaptative == null) {
                writeInt(0)
            } else {
                writeInt(1)
                adaptative.writeToParcel(this, flags)
            }
            writeString(thumbnail)
        }
    }

    /**
     * Returning 0 declares that the parcelled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : android.os.Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            val video = Video(
                parcel.readInt(),
                parcel.readSerializable() as k_2?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Paths>().createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcelableCreator<Adaptative>().createFromParcel(
                    parcel
                ),
                parcel.readString()
            )
            return video
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls<Video>(size)
        }
    }

}
