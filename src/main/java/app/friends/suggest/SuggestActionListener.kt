package app.friends.suggest

/**
 * Receives the selection changes of the friend rows.
 */
interface SuggestActionListener {
    fun onItemSelected(id: Int, selected: Boolean)
}
