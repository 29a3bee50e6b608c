/*
 * Gives the groups screen a view model from the host activity's provider, so the same instance
 * survives the fragment being recreated.
 */
package app.last

import androidx.lifecycle.ViewModelProviders
import app.persona.GroupPersonaFragment

class LastGroupsFragment : GroupPersonaFragment<LastGroupsViewModel>() {
    override fun createViewModel(): LastGroupsViewModel {
        return requireActivity().run {
            ViewModelProviders.of(this).get(LastGroupsViewModel::class.java)
        }
    }
}
