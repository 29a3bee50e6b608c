/*
 * Base for titled list sections: it answers PersonaState queries with fixed values or
 * subclass-provided ids, derives visibility from the inherited initial-loading state, and turns
 * refresh() into a refreshEvent that BaseListFragment observes.
 */
package app.mixlist

import android.app.Application
import androidx.lifecycle.LiveData
import app.cache2.ContentRepository
import app.livedata.EventUtils
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.toLiveData
import app.profile.PersonaState
import app.share.ImageViewModel

abstract class TitledViewModel<T : Any>(application: Application) :
    ImageViewModel<T>(application), PersonaState {

    protected val repository = ContentRepository.getInstance(application)

    override fun isActive(): Boolean = true

    override fun isBannerEnabled(): Boolean {
        return false
    }

    /**
     * lazy keeps a single mapped LiveData, and a null or false loading value counts as visible.
     */
    private val visibleLive by lazy {
        initialLoading.toLiveData().map { it != true }
    }
    override fun getVisible(): LiveData<Boolean> = visibleLive
    override fun getEnabled(): LiveData<Boolean> = LiveDataFactory.create(true)
    override fun getCount(): LiveData<Int> = LiveDataFactory.create(0)
    /**
     * getSize returns layoutRes and getPosition returns contentLayoutId, both declared by
     * subclasses.
     */
    override fun getSize(): Int = layoutRes
    override fun getPosition(): Int = contentLayoutId

    abstract val contentLayoutId: Int
    abstract val mixId: Int
    abstract val layoutRes: Int

    val refreshEvent = SingleLiveEvent<Unit>()

    override fun refresh() {
        EventUtils.send(refreshEvent)
    }
}
