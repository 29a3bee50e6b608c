/*
 * Hosts one list screen chosen by an integer "type" extra: it sets the toolbar title, and on first
 * creation only it adds the matching list fragment to the fragment container. The same number
 * drives both the title lookup and the fragment lookup, so the two when blocks must stay in step
 * whenever a type is added or renumbered.
 */
package com.talrania.mixtop.content

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.dialog.BaseActivity
import com.talrania.R
import app.ext.extraWithDefault
import app.last.LastGamesFragment
import app.last.LastGroupsFragment
import app.last.LastProVideosListFragment
import app.last.LastProsFragment
import app.last.LastVideosListFragment
import app.last.PostMediaListFragment
import popular.PopularGamesFragment
import popular.PopularGroupsFragment
import popular.PopularProsFragment

class MixTopListActivity : BaseActivity() {

    companion object {
    }

    /**
     * Read from the launching intent's extras. The default -1 matches no fragment case below, so
     * an activity started without this extra throws during its first onCreate.
     */
    private val type by extraWithDefault("type", -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_toolbar_fragment)

        // The toolbar is looked up as nullable, so a layout without one skips all action bar setup
        // but still gets its fragment.
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)

            val bar = supportActionBar
            if (bar != null) {
                bar.setDisplayShowTitleEnabled(true)
                bar.setDisplayHomeAsUpEnabled(true)
                bar.setDisplayShowHomeEnabled(true)

                // The "type" extra selects one of the recent (0-5) or popular (6-8) lists.
                val title = when (type) {
                    2 -> R.string.mix_lastImages_title
                    4 -> R.string.mix_lastVideos_title
                    5 -> R.string.mix_lastProVideos_title
                    8 -> R.string.mix_topPros_title
                    7 -> R.string.mix_topGroups_title
                    6 -> R.string.mix_topGames_title
                    3 -> R.string.mix_lastPros_title
                    1 -> R.string.mix_lastGroups_title
                    0 -> R.string.mix_lastGames_title
                    else -> 0
                }
                bar.setTitle(title)
            }
        }

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            // Types 0 to 8 each map to exactly one fragment. For example, 6 gives
            // PopularGamesFragment, and 9 or -1 throws IllegalArgumentException.
            val fragment = when (type) {
                0 -> LastGamesFragment()
                1 -> LastGroupsFragment()
                3 -> LastProsFragment()
                4 -> LastVideosListFragment()
                5 -> LastProVideosListFragment()
                2 -> PostMediaListFragment()
                6 -> PopularGamesFragment()
                7 -> PopularGroupsFragment()
                8 -> PopularProsFragment()
                else -> throw IllegalArgumentException()
            }

            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment, null)
                .commit()
        }

    }
}
