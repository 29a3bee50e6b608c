/*
 * Holds an optional gamer type, gamer level and list of game types, mapped from snake_case JSON
 * keys by Moshi and sent through Android parcels.
 */
package com.talrania.user.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dna(
    @Json(name = "gamer_type")
    val gamerType: GamerType? = null,
    @Json(name = "gamer_level")
    val gamerLevel: GamerLevel? = null,
    @Json(name = "game_types")
    var gameTypes: List<GameType>? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Dna> {
        override fun createFromParcel(parcel: Parcel) = Dna(
            parcel.readInt().takeIf { it != 0 }?.let { GamerType.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { GamerLevel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt().let { size -> ArrayList<GameType>(size).apply { repeat(size) { add(GameType.CREATOR.createFromParcel(parcel)) } } } }
        )
        override fun newArray(size: Int) = arrayOfNulls<Dna>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each nullable field is preceded by a 1 or 0 presence flag, and the list also writes its
        // size before its elements. An empty list (flag 1, size 0) therefore comes back empty
        // rather than null, and createFromParcel must read in this same order.
        gamerType?.let { writeInt(1); it.writeToParcel(dest, flags) } ?: writeInt(0)
        gamerLevel?.let { writeInt(1); it.writeToParcel(dest, flags) } ?: writeInt(0)
        gameTypes?.let { writeInt(1); writeInt(it.size); it.forEach { g -> g.writeToParcel(dest, flags) } } ?: writeInt(0)
    }
}
