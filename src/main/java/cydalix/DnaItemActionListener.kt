package cydalix

import com.talrania.user.model.DnaItem

/**
 * Receives the DNA item (gamer level, gamer type or game type) picked in a list.
 */
interface DnaItemActionListener {
    fun onItemSelected(item: DnaItem)
}
