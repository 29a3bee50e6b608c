/*
 * Wraps a section header for list binding, maps its type to a title string and reports header
 * clicks as that type to the callback.
 */
package app.results

import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import app.list.ItemViewModel
import com.talrania.R

class SearchSectionItem(
    header: SectionHeader,
    position: Int,
    private val actionListener: ResultCallback
) : ItemViewModel<SectionHeader>(header, position) {

    /**
     * Types other than the four listed give ResourcesCompat.ID_NULL, so they have no title
     * resource.
     */
    @get:StringRes
    val titleRes = when (item.type) {
        "game" -> R.string.searchSummary_games_title
        "user" -> R.string.searchSummary_users_title
        "pro" -> R.string.searchSummary_pros_title
        "group" -> R.string.searchSummary_groups_title
        else -> ResourcesCompat.ID_NULL
    }
    val hasMore = item.hasMore

    fun onHeaderClicked() {
        actionListener.onResult(item.type)
    }

}
