/*
 * Supplies pro suggestions by picking the pros list out of the shared suggestions; everything else
 * is inherited.
 */
package app.persona.search

import android.app.Application
import com.talrania.persona.model.Pro
import com.talrania.search.model.Suggestions

class ProSuggestionViewModel(application: Application) : PersonaSuggestionViewModel<Pro>(application) {

    override fun extractItems(suggestions: Suggestions): List<Pro> {
        return suggestions.pros
    }

}
