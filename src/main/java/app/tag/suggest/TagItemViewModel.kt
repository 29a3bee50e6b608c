/*
 * Row view model for one tag suggestion, exposing the persona's image, title and type; selecting
 * the row publishes its position to the shared CounterViewModel.
 */
package app.tag.suggest

import androidx.lifecycle.ViewModel
import com.talrania.persona.model.TaggablePersona
import com.talrania.util.image.model.Image

internal class TagItemViewModel(
    private val position: Int,
    private val taggablePersona: TaggablePersona,
    private val suggestiblePersonaListViewModel: CounterViewModel) : ViewModel()
{
    fun getImage(): Image? = taggablePersona.personaImage

    val title: String get() = taggablePersona.listDisplayTitle

    val type: Int get() = taggablePersona.type

    fun select() {
        suggestiblePersonaListViewModel.counter.value = position
    }
}
