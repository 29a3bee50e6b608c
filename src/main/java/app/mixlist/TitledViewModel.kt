package app.mixlist

import android.app.Application
import androidx.lifecycle.LiveData
import app.cache2.ContentRepository
import app.livedata.EventUtils
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.profile.PersonaState
import app.share.ImageViewModel

abstract class TitledViewModel<T>(application: Application) :
    ImageViewModel<T>(application), PersonaState {

    protected val repository = ContentRepository.getInstance(application)

    override val hasPaging: Boolean
        get() = true

    override fun isBannerEnabled(): Boolean {
        return false
    }

    /**
     * A null loading value also counts as visible, because only an exact true hides it.
     */
    override val visible by lazy {
        loading.map { it != true }
    }
    override val count: LiveData<Int> = LiveDataFactory.create(0)
    /**
     * size and position forward layoutRes and contentLayoutId that subclasses must supply.
     */
    override val size: Int
        get() = layoutRes
    override val position: Int
        get() = contentLayoutId

    abstract val contentLayoutId: Int
    abstract val mixId: Int
    abstract val layoutRes: Int

    val refreshEvent = SingleLiveEvent<Unit>()

    /**
     * No data is reloaded here; the observer of refreshEvent decides what happens.
     */
    override fun refresh() {
        EventUtils.send(refreshEvent)
    }
}
