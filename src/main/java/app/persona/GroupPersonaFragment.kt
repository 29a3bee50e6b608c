/*
 * Binds group lists to GroupItemViewModel rows. The adapter builds one per item, passes the
 * screen's view model as the row listener along with its subscribed flag, and wraps each such row
 * in a PersonaItemViewHolder.
 */
package app.persona

import androidx.lifecycle.LifecycleOwner
import app.list.ContainerAdapter
import app.list.ContainerViewHolder
import app.persona2.startProfile
import app.persona2.startProfileFromFragment
import com.talrania.persona.model.Group

abstract class GroupPersonaFragment<LVM : GroupPersonaViewModel> : PersonaListFragment<Group, LVM>() {

    override fun openProfile(persona: Group) {
        startProfileFromFragment(persona)
    }

    override fun createAdapter(): ContainerAdapter<Group, LVM> {
        return GroupItemAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open inner class GroupItemAdapter : BaseItemAdapter() {

        override fun createItemContent(item: Group, index: Int): GroupItemViewModel {
            return GroupItemViewModel(
                requireContext(),
                item,
                index,
                viewModel as PersonaListener<in Group>,
                viewModel.subscribed
            )
        }

        override fun createLifecycleHolder(
            lifecycleOwner: LifecycleOwner,
            holderInternal: ContainerViewHolder,
            itemViewModel: Any?
        ): PersonaItemViewHolder<Group>? {
            var result: PersonaItemViewHolder<Group>? = null
            // Any other row model gets no lifecycle holder, so its row observes nothing.
            if (itemViewModel is GroupItemViewModel) {
                result = PersonaItemViewHolder(
                    lifecycleOwner,
                    holderInternal,
                    itemViewModel
                )
            }
            return result
        }
    }
}
