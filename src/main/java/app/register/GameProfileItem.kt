/*
 * Profile row for a game, whose count label uses the fans plural resource; ProfileItem handles
 * selection.
 */
package app.register

import com.talrania.R
import com.talrania.persona.model.Game

class GameProfileItem(
  profile: Game,
  position: Int,
  isSelected: Boolean,
  actionListener: PersonaCallback<Game>
) : ProfileItem<Game>(profile, position, isSelected,
    actionListener) {
  override val labelRes: Int = R.plurals.profile_fans_label
}
