/*
 * Specializes the persona list for User items. Opening a profile goes through
 * startProfileFromFragment. The adapter wraps each user in a UserItemViewModel bound to a
 * PersonaItemViewHolder.
 */
package app.persona

import androidx.lifecycle.LifecycleOwner
import app.list.ContainerViewHolder
import app.profile.startProfileFromFragment
import com.talrania.user.model.User

abstract class PersonaListFragment2<LVM : UserRelationViewModel> : PersonaListFragment<User, LVM>() {
    override fun openProfile(persona: User) = startProfileFromFragment(persona)
    override fun createAdapter(): BaseItemAdapter = ItemFactory()
    inner class ItemFactory : BaseItemAdapter() {
        override fun createLifecycleHolder(lifecycleOwner: LifecycleOwner, holder: ContainerViewHolder,
                                      itemViewModel: Any?): PersonaItemViewHolder<User>?
        {
            // Items that are not a UserItemViewModel get no holder (null).
            val userItemViewModel = itemViewModel as? UserItemViewModel
            return userItemViewModel?.let { PersonaItemViewHolder(lifecycleOwner, holder, it) }
        }

        // The fragment's viewModel is cast to PersonaListener, so it must implement that interface
        // or the cast throws.
        override fun createItemContent(item: User, position: Int): UserItemViewModel = UserItemViewModel(
                context = requireContext(), user = item, position = position, actionListener = viewModel as PersonaListener<in User>)
    }
}
