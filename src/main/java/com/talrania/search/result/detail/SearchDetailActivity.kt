package com.talrania.search.result.detail

import androidx.fragment.app.Fragment
import app.dialog.ToolbarFragmentActivity
import app.search2.SearchGamesFragment
import app.search2.SearchGroupsFragment
import app.search2.SearchProsFragment
import app.search2.SearchUsersFragment
import com.talrania.R

/**
 * Full result list of one search section, started by launchSearchDetail with the extras "type"
 * ("game", "pro", "group" or "user") and "query".
 */
class SearchDetailActivity : ToolbarFragmentActivity() {

    private val type: String?
        get() = intent.getStringExtra("type")

    override fun getToolbarTitle(): String = getString(
        when (type) {
            "game" -> R.string.searchSummary_games_title
            "pro" -> R.string.searchSummary_pros_title
            "group" -> R.string.searchSummary_groups_title
            else -> R.string.searchSummary_users_title
        }
    )

    /**
     * The fragment gets this activity's extras as arguments, so it reads "query" from them.
     */
    override fun createContentFragment(): Fragment =
        when (type) {
            "game" -> SearchGamesFragment()
            "pro" -> SearchProsFragment()
            "group" -> SearchGroupsFragment()
            else -> SearchUsersFragment()
        }.apply { arguments = intent.extras }
}
