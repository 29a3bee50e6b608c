/*
 * Row view model for a persona that copies the avatar, name and user count once at construction
 * and keeps selection in an observable flag.
 */
package app.register

import androidx.annotation.PluralsRes
import androidx.databinding.ObservableBoolean
import app.list.ItemViewModel
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Photo

sealed class ProfileItem<Item : Persona>(
  persona: Item,
  position: Int,
  isSelected: Boolean,
  private val actionListener: PersonaCallback<Item>
) : ItemViewModel<Item>(persona, position) {
  @get:PluralsRes abstract val labelRes: Int
  val avatar: Photo? = persona.avatar
  val name: String? = persona.name
  val userCount: Int? = persona.userCount
  val selected = ObservableBoolean(isSelected)

  /**
   * Flips the flag first and then reports the item with its new state, so the listener sees the
   * same value the row now shows.
   */
  fun onToggle() {
    selected.set(!selected.get())
    actionListener.onPersonaUpdated(item, selected.get())
  }
}
