/*
 * Register step model. It holds the selected personas in an observable list and derives the count
 * from it. The count in turn drives whether submit is enabled and the title text.
 * setFollowedProfiles must run before loadData: it fills the lateinit followedProfiles and then
 * starts the base model. Loading writes the current selection into that same FollowedProfiles
 * through the subclass's saveProfiles and returns it.
 */
package app.register

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.errors.BaseRegisterViewModel
import app.livedata.MappedLiveData
import app.livedata.ObservableList
import app.livedata.map
import com.talrania.persona.model.FollowedProfiles
import com.talrania.persona.model.Persona
import io.reactivex.Single

sealed class RegisterViewModel<T : Persona>(
        application: Application,
        private val minCount: Int = 0
) : BaseRegisterViewModel<FollowedProfiles>(application) {

    private val selected: ObservableList<T> = ObservableList()
    /**
     * Only setFollowedProfiles assigns this, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var followedProfiles: FollowedProfiles
    private val _title: MutableLiveData<String?> = MutableLiveData()

    protected abstract fun saveProfiles(followedProfiles: FollowedProfiles, list: List<T>)

    protected abstract fun formatTitle(count: Int): String

    abstract val labelRes: Int

    abstract val hintRes: Int

    override val submitEnabled: LiveData<Boolean>
        get() = enabledLive

    override fun loadData(): Single<FollowedProfiles> = Single.fromCallable(::buildFollowedProfiles)

    fun addSelected(data: T) {
        selected.add(data)
    }

    fun removeSelected(data: T) {
        selected.remove(data)
    }

    fun setFollowedProfiles(data: FollowedProfiles?) {
        followedProfiles = data ?: FollowedProfiles()
        super.onStart()
    }

    fun clearTitleData() {
        _title.setValue(null)
    }

    fun getTitleData(): MutableLiveData<String?> = _title

    protected fun getMinCount(): Int = minCount

    fun getTitleLive(): LiveData<String> = titleLive

    /**
     * Properties initialize in declaration order, so selected must come before this mapper, and
     * the mapper before enabledLive and titleLive.
     */
    private val countMapper: MappedLiveData<List<T>, Int> = MappedLiveData<List<T>, Int>(selected) { list -> list?.size ?: 0 }

    /**
     * With minCount 2, one selection gives false and two give true.
     */
    private val enabledLive: LiveData<Boolean> = countMapper.map { it != null && it >= minCount }

    private val titleLive: LiveData<String> = countMapper.map { formatTitle(it ?: 0) }

    private fun buildFollowedProfiles(): FollowedProfiles {
        // Runs when the Single is subscribed, so the list saved is the selection at that moment.
        saveProfiles(followedProfiles, selected)
        return followedProfiles
    }
}
