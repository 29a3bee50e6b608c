/*
 * Holds the games and groups a user follows and carries them across a Parcel as two
 * length-prefixed runs, games first, which the CREATOR reads back in the same order. Each entry is
 * written and read by its own type's parcel code.
 */
package com.talrania.persona.model

import android.os.Parcel
import android.os.Parcelable

data class FollowedProfiles(
    var games: List<Game> = emptyList(),
    var groups: List<Group> = emptyList()
) : Parcelable {
    /**
     * Recomputed on each access, games before groups, so changes to either list show up at once.
     */
    val allPersonas: List<Persona>
        get() = games + groups

    /////////////////////
    // Parcel stuff
    /////////////////////

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The reader sizes its list from this count, so the count must come before the entries.
        out.writeInt(games.size)
        for (i in games) {
            i.writeToParcel(out, flags)
        }
        out.writeInt(groups.size)
        for (i in groups) {
            i.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowedProfiles> = object : Parcelable.Creator<FollowedProfiles> {
            override fun createFromParcel(parcel: Parcel): FollowedProfiles {
                var size = parcel.readInt()
                val games = ArrayList<Game>(size)
                run {
                    var i = 0
                    while (i < size) {
                        games.add(Game.CREATOR.createFromParcel(parcel))
                        ++i
                    }
                }
                size = parcel.readInt()
                val groups = ArrayList<Group>(size)
                var i = 0
                while (i < size) {
                    groups.add(Group.CREATOR.createFromParcel(parcel))
                    ++i
                }
                return FollowedProfiles(games, groups)
            }

            override fun newArray(size: Int): Array<FollowedProfiles?> {
                return arrayOfNulls(size)
            }
        }
    }
}
