/*
 * Base class for profile list view models. It keeps the id and friend status of the user whose
 * profile is shown and derives visibility from whether the loaded data is empty. reloadForUser
 * stores the new user, then calls reload2, so the load reads the new id. refresh does not reload
 * anything; it only fires refreshSignals for observers.
 */
package app.profile

import android.app.Application
import androidx.lifecycle.LiveData
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.trigger
import app.share.ImageViewModel
import app.user.UserManager

abstract class BaseProfileViewModel<T : Any>(application: Application): ImageViewModel<T>(application), PersonaState {
    protected val settings = UserManager.getInstance(application)
    /**
     * Stays -1 until reloadForUser runs; ListViewModel reads -1 as no user given and falls back to
     * the signed-in user.
     */
    protected var userId = -1
        private set
    private var status: String? = "none"
    /**
     * Visible and enabled are true unless isEmpty holds true, so an isEmpty of null (not yet
     * known) also counts as non-empty.
     */
    private val friendStatusLazy: Lazy<LiveData<kotlin.Boolean>> = lazy { isEmpty.map { it != true } }

    abstract val listKey: String
    abstract val allButtonRes: Int
    abstract val titleRes: Int
    val refreshSignals = SingleLiveEvent<Unit>()

    private var loading3: kotlin.Boolean = false
    override fun isBannerEnabled() = loading3

    override fun isActive() = true
    override fun getVisible() = friendStatusLazy.value
    override fun getEnabled() = friendStatusLazy.value

    open fun reloadForUser(userId: Int, status: String?) {
        // Both fields are set before reload2, so the reload reads this user rather than the
        // previous one.
        this.userId = userId
        this.status = status
        reload2()
    }

    override fun refresh() {
        refreshSignals.trigger()
    }

    override fun getPosition(): Int = allButtonRes
    override fun getSize(): Int = titleRes
}
