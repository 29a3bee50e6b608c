package app.gamertag

import com.talrania.user.model.GamerTag

/**
 * Receives the edit and delete clicks of a gamertag row (GamerTagItemViewModel).
 */
interface GamerTagActionListener {
    fun editGamerTag(gamertag: GamerTag, index: Int)

    fun removeGamerTag(gamertag: GamerTag, index: Int)
}
