/*
 * Pairs a DNA slot index with the game type currently chosen in that slot.
 */
package app.errors

import com.talrania.user.model.GameType

data class DnaSelectionInfo(
    val index: Int,
    val selectedValue: GameType?
)
