/*
 * Game variant of the register list. Its header and search view models come from the activity's
 * provider, so other fragments of that activity share them. The search starts with the game types
 * passed as "dnas" in the arguments.
 */
package app.register

import androidx.lifecycle.ViewModelProviders
import com.talrania.persona.model.Game
import com.talrania.user.model.GameType

class GameListFragment : BaseListFragment<Game, GameSearchViewModel>() {

  override fun startLoad() {
    arguments
        ?.getParcelableArrayList<GameType>("dnas")
        ?.let { viewModel.setDnas(it) }
  }

  override fun createItem(item: Game, position: Int, isSelected: Boolean): ProfileItem<Game> {
    return GameProfileItem(item, position, isSelected, viewModel)
  }

  override fun createHeaderViewModel() =
      ViewModelProviders.of(this.requireActivity())[GamesRegisterViewModel::class.java]

  override fun createViewModel() =
      ViewModelProviders.of(this.requireActivity())[GameSearchViewModel::class.java]
}
