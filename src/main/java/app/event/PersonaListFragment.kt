/*
 * Shows one user's personas as a list and opens a profile when one is picked. The user id comes
 * from the fragment arguments and goes to a PersonaListViewModel that is shared across the
 * activity, and that view model loads the data. The adapter turns each persona into a Game, Group
 * or Pro item view model. All of them use one layout and get the view model as their listener. A
 * pick comes back through the view model's selectedPersona, which the fragment observes from
 * onCreate and turns into a profile launch.
 */
package app.event

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.list.BaseListFragment
import app.list.ListSetup
import app.persona.GameItemViewModel
import app.persona.GroupItemViewModel
import app.persona.PersonaItemViewModel
import app.persona.ProItemViewModel
import app.persona2.startProfileFromFragment

import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro

class PersonaListFragment : BaseListFragment<Persona, PersonaListViewModel>() {

    private fun onPersonaChanged(persona: Persona?) {
        persona?.let {
            startProfileFromFragment(persona)
        }
    }

    override fun startLoad() {
        // With no arguments, nothing is set and no load starts here. A bundle without a "userId"
        // key still gives 0, and setUserId treats 0 as a real id, not the -1 that means the
        // current user.
        arguments?.getInt("userId")?.let { userId ->
            viewModel.setUserId(userId)
        }
    }

    /**
     * The view model is scoped to the activity, so other fragments in the same activity get this
     * instance and its selectedPersona.
     */
    override fun createViewModel(): PersonaListViewModel {
        return ViewModelProviders
            .of(requireActivity())
            .get(PersonaListViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to this fragment's lifecycle. Null values are ignored in
        // onPersonaChanged.
        viewModel.selectedPersona.observe(this,
            Observer { onPersonaChanged(it) })
    }

    override fun createConfig(): ListSetup {
        return PersonaPagingState(requireContext())
    }

    override fun createAdapter(): DefaultAdapter {
        return PersonaItemFactory()
    }

    private inner class PersonaItemFactory : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_persona
        }

        override fun createItemContent(
            item: Persona,
            typeId: Int
        ): PersonaItemViewModel<out Persona> {
            // A persona that is not a Game, Group or Pro makes item creation throw
            // IllegalArgumentException.
            return when (item) {
                is Game -> GameItemViewModel(requireContext(),
                    item, typeId, viewModel)
                is Group -> GroupItemViewModel(requireContext(),
                    item, typeId, viewModel)
                is Pro -> ProItemViewModel(requireContext(),
                    item, typeId, viewModel)
                else -> throw IllegalArgumentException()
            }
        }
    }

    private class PersonaPagingState(
        context: Context
    ) : ListSetup(context) {
        private var loading = false

        override val isSwipeEnabled: Boolean get() = loading

    }

}
