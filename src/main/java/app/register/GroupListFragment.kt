/*
 * Group variant of the register list that builds group rows for the group search view model. Both
 * view models come from the activity's provider, so they outlive this fragment and are shared
 * across the activity.
 */
package app.register

import androidx.lifecycle.ViewModelProviders
import com.talrania.persona.model.Group

class GroupListFragment : BaseListFragment<Group, GroupSearchViewModel>() {

  override fun createItem(item: Group, position: Int, isSelected: Boolean): ProfileItem<Group> {
    return GroupProfileItem(item, position, isSelected, viewModel)
  }

  override fun createHeaderViewModel() =
      ViewModelProviders.of(this.requireActivity())[GroupsRegisterViewModel::class.java]

  override fun createViewModel() =
      ViewModelProviders.of(this.requireActivity())[GroupSearchViewModel::class.java]
}
