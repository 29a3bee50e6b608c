/*
 * Supplies game suggestions by picking the games list out of the shared suggestions; paging,
 * following and selection are inherited.
 */
package app.persona.search

import android.app.Application
import com.talrania.persona.model.Game
import com.talrania.search.model.Suggestions

class GameSuggestionViewModel(application: Application) : PersonaSuggestionViewModel<Game>(application) {

    override fun extractItems(suggestions: Suggestions): List<Game> {
        return suggestions.games
    }
}
