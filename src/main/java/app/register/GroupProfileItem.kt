/*
 * Profile row for a group, whose count label uses the member-count plural resource; selection
 * comes from ProfileItem.
 */
package app.register

import com.talrania.R
import com.talrania.persona.model.Group

class GroupProfileItem(
  profile: Group,
  position: Int,
  isSelected: Boolean,
  actionListener: PersonaCallback<Group>
) : ProfileItem<Group>(profile, position, isSelected,
    actionListener) {
  override val labelRes: Int = R.plurals.profile_membersCount_label
}
