/*
 * Lists games in common using a CommonGamesViewModel shared with the parent fragment, and opens a
 * game's persona profile whenever the view model's game LiveData emits a non-null game. Rows are
 * PersonaItemViewModel instances that report to the same view model through PersonaListener, and
 * child views are cached by id until onDestroyView.
 */
package com.talrania.user.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.persona.model.Game
import app.persona2.startProfileFromFragment as startPersonaProfile
import app.profile.CommonGamesViewModel
import app.profile.PersonaItemViewModel
import app.profile.PersonaListener
import app.profile.ViewModelListFragment

/**
 * Profile list fragment which shows games in common.
 */
class ProfileCommonGamesListFragment : ViewModelListFragment<Game, CommonGamesViewModel>() {
    private val listViewCache = mutableMapOf<Int, View>()

    override fun createAdapter() = GamesListAdapter()

    override fun createViewModel() =
        ViewModelProviders.of(requireParentFragment()).get(CommonGamesViewModel::class.java)

    override fun getCachedView(id: Int): View? =
        listViewCache.getOrElse(id) {
            view?.findViewById<View>(id)?.also { listViewCache[id] = it }
        }

    override fun clearViews() = listViewCache.clear()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed against the fragment's lifecycle rather than the view's, so the subscription
        // survives view recreation and is removed only when the fragment is destroyed.
        viewModel.gameLiveData.observe(
            this
        ) { game ->
            if (game != null) {
                startPersonaProfile(game)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    inner class GamesListAdapter : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int) = R.layout.item_profile_persona

        override fun createItemContent(item: Game, index: Int) =
            PersonaItemViewModel(requireContext(), item, index, viewModel as PersonaListener)
    }
}
