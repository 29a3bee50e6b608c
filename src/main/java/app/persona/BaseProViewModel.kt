package app.persona

import android.app.Application
import com.talrania.persona.model.Pro

/**
 * Common view model for the list of pros
 */
abstract class BaseProViewModel(application: Application) : BasePersonaViewModel<Pro>(application)
