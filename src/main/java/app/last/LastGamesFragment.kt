/*
 * Gives the games list screen a view model taken from the host activity's provider, so it lives as
 * long as the activity.
 */
package app.last

import androidx.lifecycle.ViewModelProviders
import app.persona.BaseGameFragment

class LastGamesFragment : BaseGameFragment<LastGamesViewModel>() {
    override fun createViewModel(): LastGamesViewModel {
        return requireActivity().run {
            ViewModelProviders.of(this).get(LastGamesViewModel::class.java)
        }
    }
}
