package app.livedata

import android.app.Application
import androidx.annotation.CallSuper
import androidx.lifecycle.AndroidViewModel

/**
 * AndroidViewModel base of the screens' view models. [initialized] turns true once the view
 * model was started (through [onStart] or [start]), so screens start it only once.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    var initialized = false
        private set

    fun isInitialized(): Boolean = initialized

    @CallSuper
    open fun onStart() {
        initialized = true
    }

    @CallSuper
    open fun start() {
        initialized = true
    }
}
