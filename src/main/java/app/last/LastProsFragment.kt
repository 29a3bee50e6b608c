/*
 * Gives the pros screen a view model from the host activity's provider, shared with the activity's
 * other fragments.
 */
package app.last

import androidx.lifecycle.ViewModelProviders
import app.persona.BaseProFragment

class LastProsFragment : BaseProFragment<LastProsViewModel>() {
    override fun createViewModel(): LastProsViewModel {
        return requireActivity().run {
            ViewModelProviders.of(this).get(LastProsViewModel::class.java)
        }
    }
}
