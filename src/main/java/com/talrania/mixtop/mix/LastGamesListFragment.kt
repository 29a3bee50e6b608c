/*
 * Lists games from a RecentGamesViewModel owned by the parent fragment and renders each one as a
 * persona row. It also watches that view model's selected item. When a game is selected and marked
 * disabled, an indefinite snackbar appears on the activity's content view. Any other selected game
 * opens its profile.
 */
package com.talrania.mixtop.mix

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.persona.model.Game
import app.list.BaseListFragment
import app.mixlist.BaseListFragment as MixListFragment
import app.persona2.startProfileFromFragment
import app.profile.PersonaItemViewModel
import app.profile.PersonaListener
import recent.RecentGamesViewModel
import app.ui.view.showIndefiniteSnackbar

class LastGamesListFragment :
    MixListFragment<Game, RecentGamesViewModel>() {

    /**
     * The snackbar anchors to the activity's root content view rather than to this fragment's own
     * view. requireViewById throws if that view is absent.
     */
    private fun requireContentView(): View {
        val activity = requireActivity()
        val view = ActivityCompat.requireViewById<View>(activity, android.R.id.content)
        return view
    }

    private fun onGameChanged(item: Game?) {
        if (item != null) {
            // Comparing with true means a null flag counts as enabled, so the profile opens.
            if (item.isDisabled == true) {
                showIndefiniteSnackbar(requireContentView(), R.string.profile_deleted_message)
            } else {
                startProfileFromFragment(item)
            }
        }
    }

    override fun createAdapter(): BaseListFragment<Game, RecentGamesViewModel>.DefaultAdapter {
        return GameItemFactory()
    }

    override fun createViewModel(): RecentGamesViewModel {
        // Scoping to the parent fragment shares one view model with it, so the list data and the
        // selection outlive this child. requireParentFragment throws if this fragment is not
        // nested.
        val parent = requireParentFragment()
        return ViewModelProviders.of(parent).get<RecentGamesViewModel>(RecentGamesViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getSelectedItem().observe(this, Observer { this.onGameChanged(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal inner class GameItemFactory : BaseListFragment<Game, RecentGamesViewModel>.DefaultAdapter() {

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_profile_persona
        }

        override fun getProgressLayoutId(): Int = R.layout.item_profile_persona_progress

        override fun createItem(item: Game, index: Int): Any {
            val api = requireContext()
            // This cast throws ClassCastException unless RecentGamesViewModel implements
            // PersonaListener.
            val listener = viewModel as PersonaListener
            return PersonaItemViewModel(api, item, index, listener)
        }

    }

}
