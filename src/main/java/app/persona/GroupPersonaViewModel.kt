/*
 * Narrows the shared persona list view model to groups for subclasses.
 */
package app.persona

import android.app.Application
import com.talrania.persona.model.Group

abstract class GroupPersonaViewModel(application: Application) : BasePersonaViewModel<Group>(application)
