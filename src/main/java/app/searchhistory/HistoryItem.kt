/*
 * Wraps one stored search as a list row, copying its query at construction and passing it to the
 * listener when submitQuery is called.
 */
package app.searchhistory

import com.talrania.search.model.SearchElement
import app.list.ItemViewModel

class HistoryItem(item: SearchElement, position: Int, private val listener: SearchActionListener) :
    ItemViewModel<SearchElement>(item, position) {
    private val query: String

    fun getQuery(): String {
        return query
    }

    fun submitQuery() {
        listener.setQuery(query)
    }

    init {
        query = item.query
    }
}
