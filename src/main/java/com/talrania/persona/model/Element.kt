/*
 * Holds an element's id, name, flags, game types and activity, and lets it cross a Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order. Each nullable value
 * except the strings is preceded by an Int that is 0 for null and 1 for present.
 */
package com.talrania.persona.model

import android.os.Parcel
import android.os.Parcelable
import com.talrania.user.model.GameType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Element(val id: Int? = 0,
                   val name: String? = null,
                   val private: Boolean? = null,
                   val certified: Boolean? = null,
                   @param:Json(name = "game_types") var gameTypes: List<GameType>? = listOf(),
                   val activity: String? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Element> {
            override fun createFromParcel(parcel: Parcel): Element {
                // The presence flag is read first, and the second readInt runs only when the flag
                // is non-zero, matching the write side.
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                val name = parcel.readString()
                // A Boolean travels as two Ints: true is written 1,1, false is 1,0 and null is a
                // lone 0.
                val private = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val certified = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // The list is a flag, then its size, then each GameType in turn, so a two-item
                // list reads 1, 2 and then two GameType records.
                val gameTypes = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<GameType>(size).apply {
                        repeat(size) {
                            add(GameType.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val activity = parcel.readString()
                return Element(id, name, private, certified, gameTypes, activity)
            }

            override fun newArray(size: Int): Array<Element?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
        if (private == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (private) 1 else 0)
        }
        if (certified == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (certified) 1 else 0)
        }
        // Copied to a local because gameTypes is a var, so the smart cast after the null check
        // holds.
        val gameTypes = this.gameTypes
        if (gameTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gameTypes.size)
            gameTypes.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(activity)
    }
}
