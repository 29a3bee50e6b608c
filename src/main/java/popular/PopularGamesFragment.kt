/*
 * Shows popular games through the base game fragment. Its item factory inflates
 * item_top_persona_full for every view type, and its view model is taken from the activity, so the
 * activity shares one instance.
 */
package popular

import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import app.persona.BaseGameFragment

class PopularGamesFragment : BaseGameFragment<PopularGamesViewModel>() {
    override fun createAdapter(): GameItemFactory = object : GameItemFactory() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_top_persona_full
    }

    override fun createViewModel(): PopularGamesViewModel = ViewModelProviders.of(requireActivity()).get(PopularGamesViewModel::class.java)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
