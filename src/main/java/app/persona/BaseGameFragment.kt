/*
 * Base list screen for Game items. Its adapter wraps each Game in a GameItemViewModel that reports
 * actions to the fragment's view model, and opening an item starts that game's profile.
 */
package app.persona

import androidx.lifecycle.LifecycleOwner
import app.list.BaseListFragment
import app.list.ContainerAdapter
import app.list.ContainerViewHolder
import app.persona2.startProfileFromFragment
import com.talrania.persona.model.Game

abstract class BaseGameFragment<LVM : GameViewModel> : PersonaListFragment<Game, LVM>() {

    open inner class GameItemFactory : BaseItemAdapter()
    {
        /**
         * Only items that are GameItemViewModel get a PersonaItemViewHolder; any other item yields
         * null.
         */
        override fun createLifecycleHolder(lifecycleOwner: LifecycleOwner, holder: ContainerViewHolder, item: Any?) = (item as? GameItemViewModel)?.let {
            PersonaItemViewHolder(lifecycleOwner, holder, it)
        }

        override fun createItemContent(item: Game, position: Int): GameItemViewModel {
            // The view model must also implement PersonaListener, or this cast throws when the
            // first item is built.
            @Suppress("UNCHECKED_CAST")
            return GameItemViewModel(requireContext(), item, position, viewModel as PersonaListener<Game>, viewModel.subscribed)
        }
    }

    override fun createAdapter() : ContainerAdapter<Game, LVM>{
        return GameItemFactory()
    }

    override fun openProfile(persona: Game) {
        startProfileFromFragment(persona)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
