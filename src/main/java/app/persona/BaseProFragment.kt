/*
 * Base fragment for lists of Pro personas: its adapter turns each Pro into a ProItemViewModel,
 * with the fragment's view model as the row's action listener. Opening a profile is handed to
 * startProfileFromFragment.
 */
package app.persona

import androidx.lifecycle.LifecycleOwner
import app.list.ContainerAdapter
import app.list.ContainerViewHolder
import app.persona2.startProfile
import app.persona2.startProfileFromFragment
import com.talrania.persona.model.Pro

abstract class BaseProFragment<LVM : BaseProViewModel> : PersonaListFragment<Pro, LVM>() {
    // create the adapter
    override fun createAdapter(): ContainerAdapter<Pro, LVM> {
        return ProHolderFactory()
    }

    override fun openProfile(persona: Pro) {
        startProfileFromFragment(persona)
    }

    /**
     * Implements the pro-specific adapter methods
     */
    open inner class ProHolderFactory: BaseItemAdapter() {
        override fun createItemContent(item: Pro, position: Int): ProItemViewModel {
            // The view model's subscribed flag becomes the row's showCount, so unread badges show
            // only when it is true.
            return ProItemViewModel(requireContext(), item, position, viewModel, viewModel.subscribed)
        }

        override fun createLifecycleHolder(owner: LifecycleOwner, holder: ContainerViewHolder, content: Any?): PersonaItemViewHolder<Pro>? {
            return if (content is ProItemViewModel) PersonaItemViewHolder(owner, holder, content) else null
        }
    }
}
