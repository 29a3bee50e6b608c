/*
 * Narrows the persona view model to the Game type for game lists.
 */
package app.persona

import android.app.Application
import com.talrania.persona.model.Game

abstract class GameViewModel constructor(application: Application)  : BasePersonaViewModel<Game>(application)
