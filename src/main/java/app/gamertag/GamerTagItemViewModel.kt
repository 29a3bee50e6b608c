/*
 * Exposes one gamertag's service name and username to a list row, and passes edit and delete taps
 * to the listener along with the bound tag and its position.
 */
package app.gamertag

import app.list.ItemViewModel
import com.talrania.user.model.GamerTag

class GamerTagItemViewModel(
    gamertag: GamerTag,
    index: Int,
    private val actionListener: GamerTagActionListener
) : ItemViewModel<GamerTag>(gamertag, index) {
  val serviceName = gamertag.service.name
  val username = gamertag.username
  fun onEditClick() = actionListener.editGamerTag(item, position)
  fun onDeleteClick() = actionListener.removeGamerTag(item, position)
}
