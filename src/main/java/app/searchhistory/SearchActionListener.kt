package app.searchhistory

/**
 * Receives the query of a tapped history row.
 */
interface SearchActionListener {
    fun setQuery(query: String)
}
