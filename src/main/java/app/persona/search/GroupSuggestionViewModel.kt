/*
 * Group suggestions model that picks groups out of the shared suggestions and, unlike the base,
 * turns a tap on a private group into a one-shot navigation event.
 */
package app.persona.search

import android.app.Application
import app.livedata.EventUtils
import app.livedata.SingleLiveEvent
import com.talrania.persona.model.Group
import com.talrania.search.model.Suggestions

class GroupSuggestionViewModel(application: Application) : PersonaSuggestionViewModel<Group>(application) {

    /**
     * No payload; it only signals a private-group tap.
     */
    val navigationEvent = SingleLiveEvent<Unit>()

    override fun extractItems(suggestions: Suggestions): List<Group> {
        return suggestions.groups
    }

    override fun onPersonaSelected(persona: Group) {
        selectedPersona.value = persona
    }

    override fun onPrivatePersonaClicked() {
        EventUtils.fire(navigationEvent)
    }
}
