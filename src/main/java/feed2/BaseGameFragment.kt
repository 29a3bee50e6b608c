/*
 * Binds persona fragments to the GameProfileViewModel held by the host activity, so sibling
 * fragments share one instance, and clears each subclass's view cache when its view is destroyed.
 */
package feed2

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.persona2.GameProfileViewModel
import com.talrania.persona.model.Game

sealed class BaseGameFragment : BasePersonaFragment<Game, GameProfileViewModel>() {

    override fun createPersonaViewModel() =
        ViewModelProviders.of(requireActivity()).get(GameProfileViewModel::class.java)

    private val viewCache = mutableMapOf<Int, View>()

    abstract override fun clearViewCache()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
