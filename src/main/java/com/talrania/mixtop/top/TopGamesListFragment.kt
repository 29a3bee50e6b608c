/*
 * Lists top Game entries inside a parent fragment and starts a game's profile when the shared view
 * model reports a selection. TopGamesSummaryViewModel is obtained from the parent's scope, so the
 * parent and this list use the same instance. Each Game row is wrapped in a PersonaItemViewModel
 * that is handed that view model.
 */
package com.talrania.mixtop.top

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.mixlist.BaseListFragment
import app.persona2.startProfileFromFragment
import app.popular.TopGamesSummaryViewModel
import app.profile.PersonaItemViewModel
import com.talrania.R
import com.talrania.persona.model.Game

class TopGamesListFragment : BaseListFragment<Game, TopGamesSummaryViewModel>() {

    /**
     * Overridden to false, unlike the recent-item lists, so the base list is told not to start
     * this parent-owned view model.
     */
    override fun shouldStartViewModel(): Boolean = false

    override fun createAdapter(): DefaultAdapter = GameItemAdapter()

    override fun createViewModel(): TopGamesSummaryViewModel {
        val parentFragment = requireParentFragment()
        return ViewModelProviders.of(parentFragment).get(TopGamesSummaryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getSelectedGame.observe(this, Observer { handleGameClick(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleGameClick(game: Game?) {
        game?.let { startProfileFromFragment(it) }
    }

    /**
     * Inner so rows can reach the fragment's requireContext() and viewModel; getLayoutRes ignores
     * the view type, so every row uses the top-persona layout.
     */
    private inner class GameItemAdapter : DefaultAdapter() {

        @LayoutRes
        private val progressLayout = R.layout.item_profile_persona_progress

        override fun getProgressLayoutId(): Int = progressLayout
        override fun getLayoutRes(type: Int): Int = R.layout.item_top_persona

        override fun createItemContent(item: Game, position: Int): Any = PersonaItemViewModel(
                requireContext(),
                item,
                position,
                viewModel
        )
    }

}
