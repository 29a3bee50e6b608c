/*
 * Drives the platform picker. It loads platforms through PlatformRepository, lays them out as a
 * popular section and a regular section, each under its own header, and tracks which ids are
 * ticked. restoreSelection records the starting set that setPlatformSelected compares against to
 * emit selectionValid. saveUserPlatforms sends the edited user to the API, reports the change to
 * the session, marks the cached profile stale and then publishes the platforms.
 */
package app.platform

import android.app.Application
import android.util.Log
import android.util.SparseBooleanArray
import app.api.ApiClient
import app.api.TalraniaApi
import app.cache2.ContentRepository
import app.list.Container
import app.list.DataLoader
import app.list.ItemTypes
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import app.session.UserSessionState
import com.talrania.R
import com.talrania.user.model.Language
import com.talrania.user.model.Platform
import com.talrania.user.model.User
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class PlatformViewModel(application: Application) : PagedListViewModel<Platform>(application), PlatformActionListener {

    private val platformRepository: PlatformRepository = PlatformRepository(application)
    /**
     * Header rows returned as noItems; buildItems puts index 0 before the popular platforms and
     * index 1 before the regular ones.
     */
    private val headerContainers = arrayOf<Container<*>>(
            ItemTypes.containerFor(R.id.platform_header_popular),
            ItemTypes.containerFor(R.id.platform_header_regular)
    )
    private val detailLayoutIds = intArrayOf(
            R.id.platform_details_popular,
            R.id.platform_details_regular
    )

    override val viewTypes: IntArray
        get() = detailLayoutIds

    override val noItems: Array<Container<*>>
        get() = headerContainers

    /**
     * selectionEnabled is only ever false in this class, so refresh is refused.
     */
    override fun isRefreshAllowed(): Boolean = selectionEnabled

    private val settingsStore: TalraniaApi = ApiClient.getInstance(application).apiService
    private val contentRepository = ContentRepository.getInstance(application)


    /**
     * Keyed by platform id. Unticked ids stay in the array as false, and reading an absent id
     * yields false.
     */
    val selectedIds = SparseBooleanArray()
    val selectedPlatforms = SingleLiveEvent<List<Platform>>()
    val selectionValid = SingleLiveEvent<Boolean>()
    private var selectionEnabled: Boolean = false
    /**
     * The starting selection from restoreSelection, used as the baseline by hasSelectionChanged.
     */
    private var initialPlatforms: List<Platform> = emptyList()

    val updatedPlatforms = SingleLiveEvent<List<Platform>>()

    override fun asLoader(): DataLoader<*> {
        return platformRepository.asLoader()
    }

    override fun getPageLoader(refresh: Boolean): Single<List<Platform>> {
        return platformRepository.getPageLoader(refresh)
    }

    override fun hasMore(): Boolean {
        return platformRepository.hasMore()
    }

    override fun createDataContainer(i: Int, it: Platform): Container<out Platform> {
        val container: Container<Platform>
        // A null popular flag counts as regular, matching the grouping in buildItems.
        if (true == it.popular) {
            container = Container(it, i, R.id.platform_details_popular)
        } else {
            container = Container(it, i, R.id.platform_details_regular)
        }
        return container
    }

    override fun setPlatformSelected(plaform: Platform, selected: Boolean) {
        selectedIds.put(plaform.id, selected)
        // Rebuilt by filtering innerData with selectedIds, so the list follows innerData order,
        // not click order.
        selectedPlatforms.setValue(innerData.filter { selectedIds[it.id] })
        selectionValid.setValue(hasSelectionChanged())
    }

    override fun buildItems(data: List<Platform>): List<Container<*>> {
        // popular flag -> platforms
        val platformsByPopularity = data.groupBy { it.popular == true }
        val popularPlatforms = platformsByPopularity[true]
        val regularPlatms = platformsByPopularity[false]
        // Both headers are always emitted, even for an empty section, and the index restarts at 0
        // in each section. For example, popular [A,B] and regular [C] give header0, A(0), B(1),
        // header1, C(0).
        return sequenceOf(
                sequenceOf(this@PlatformViewModel.noItems[0]),
                popularPlatforms?.asSequence()?.mapIndexed(this::createDataContainer) ?: emptySequence(),
                sequenceOf(this@PlatformViewModel.noItems[1]),
                regularPlatms?.asSequence()?.mapIndexed(this::createDataContainer) ?: emptySequence()
        ).flatten().toList()
    }

    private fun hasSelectionChanged(): Boolean {
        // A null value compares unequal to any size, so it reports a change.
        return if (selectedPlatforms.value?.size != initialPlatforms.size)
            true
        else {
            // When sizes match, the selection counts as changed if any selected platform is absent
            // from initialPlatforms by equals. For example, with initial [A,B], the selection
            // [A,C] gives true and [B,A] gives false.
            selectedPlatforms.value?.any { initialPlatforms.lastIndexOf(it) == -1 } == true
        }

    }

    fun resetSelection() {
        // Only the emitted list is reset; selectedIds and selectionValid keep their current
        // values.
        this.selectedPlatforms.value = initialPlatforms
    }

    fun restoreSelection(selectedPlatforms: List<Platform>) {
        // Marks the restored state as unchanged before any user edits.
        selectionValid.setValue(false)
        selectedPlatforms.forEach {
            // This only sets entries to true; ids marked earlier are not cleared.
            selectedIds.put(it.id, true)
        }

        initialPlatforms = selectedPlatforms
    }

    fun saveUserPlatforms(updatedUser: User) {
        // Wrapping the user lets the API call run inside the chain on the io scheduler.
        Maybe.fromCallable { updatedUser }
                .flatMap { settingsStore.updateUser(it.id, it).toMaybe() }
                .flatMap {
                    UserSessionState.reportUserChanges(getAppContext(this), updatedUser)
                    // toSingleDefault passes the server's user on once the stale marking
                    // completes. doOnSuccess then publishes the platforms of the local
                    // updatedUser.
                    contentRepository.markStaleById("userProfile", it.id).toSingleDefault(it).toMaybe()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Device language carries only the id of the chosen language
                    val language = updatedUser.language
                    // This runs when the chain is subscribed and sets device_language on the same
                    // user object that the chain sends.
                    if (language != null) {
                        val strName = language.id
                        updatedUser.device_language = Language(strName)
                    }
                }
                .doOnSuccess { updatedPlatforms.setValue(updatedUser.platforms) }
                .subscribe({}, { Log.w("PlatformViewModel", "Saving platforms failed", it) }).addTo(disposables)
    }
}
