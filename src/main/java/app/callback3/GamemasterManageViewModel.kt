/*
 * Keeps the list of game masters for one persona and handles removing one of them. loadPersona
 * picks the loader and starts paging, and buildItems puts an add-game-master row after the loaded
 * users. A row selection reaches onUserChanged, which stores the user for deleteGamemaster. The
 * removal sends a role update, marks the cached relations stale and then checks whether the
 * removed user is the signed-in one. Results come back through single-fire events: errors, list
 * changes and removal of oneself.
 */
package app.callback3

import android.app.Application
import androidx.collection.ArrayMap
import androidx.databinding.ObservableBoolean
import app.api.ApiClient
import app.api.TalraniaApi
import app.cache2.ContentRepository
import app.livedata.EventUtils
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import app.user.UserManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrania.R
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.persona.model.UserRole
import app.list.Container
import app.list.DataLoader
import app.list.ItemTypes
import app.list.PagedListViewModel
import com.talrania.user.model.User
import org.json.JSONObject
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class GamemasterManageViewModel(application: Application) : PagedListViewModel<User>(application), UserCallback {
    private lateinit var dataLoader: DataLoader<User>

    private var hasMore = false
    /**
     * Data rows use the classic view type, and the one trailing row from buildItems uses the
     * add-game-master type.
     */
    override val viewTypes = intArrayOf(R.id.classic_view_type, R.id.add_gamemaster_view_type)
    private val personaRepository: TalraniaApi = ApiClient.getInstance(application).apiService
    private val relationRepository: ContentRepository = ContentRepository.getInstance(application)
    private val loading = ObservableBoolean()
    val refreshEvent = SingleLiveEvent<Unit>()
    val userChangedEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    val gamemasterAddedEvent = SingleLiveEvent<Unit>()
    val ownDeletedEvent = SingleLiveEvent<Unit>()
    private val userSession = UserManager.getInstance(application)
    private var personaId = -1
    private var selectedUserId = -1
    /**
     * Set by onUserChanged and read by deleteGamemaster, so a selection must come before a
     * removal, or the removal does nothing; doFinally clears it after each attempt.
     */
    private var currentUser: User? = null

    override fun onUserChanged(user: User) {
        currentUser = user
        EventUtils.fire(userChangedEvent)
    }

    /**
     * Three users become four containers, with the add row last; an empty list yields only the add
     * row.
     */
    override fun buildItems(data: List<User>): List<Container<*>> {
        return data.asSequence()
            .mapIndexed(::createDataContainer)
            .plus(ItemTypes.viewTypeContainer(R.id.add_gamemaster_view_type))
            .toList()
    }

    /**
     * loading is true only after loadPersona got a non-null id and assigned dataLoader, so the
     * lateinit loader is never touched before it is set.
     */
    override fun getPageLoader(refresh: Boolean): Single<List<User>> {
        return if (loading.get()) dataLoader.getPageLoader(refresh) else Single.just(emptyList<User>())
    }

    override fun hasMore(): Boolean = false

    fun refresh() {
        EventUtils.fire(refreshEvent)
    }

    fun deleteGamemaster(persona: Persona?) {
        var ownDeletion = false
        val user = currentUser
        if (user != null) {
            // For a Group or Pro whose owner id equals the user's id the role is "owner"; every
            // other case, a null persona included, gets "member".
            val role = when (persona) {
                is Group -> UserRole(if (persona.owner?.id == user.id) "owner" else "member")
                is Pro -> UserRole(if (persona.owner?.id == user.id) "owner" else "member")
                else -> UserRole("member")
            }
            val jsonParams: MutableMap<String, String> = ArrayMap()
            // A null role is sent as an empty string.
            jsonParams["role"] = role.role ?: ""
            val json = JSONObject(jsonParams as Map<*, *>).toString()
            val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
            // Steps run in order: update the relation on the server, mark this persona's cached
            // personaRelations stale so the next load fetches again, then read the current user id
            // to see if the user removed themselves.
            val disposable = personaRepository.updateRelation(personaId, user.id, body)
                .andThen(relationRepository.markStaleById("personaRelations", personaId))
                .andThen(userSession.currentUserId2
                    .doOnSuccess { userId ->
                        selectedUserId = userId
                        if (user.id == userId) {
                            ownDeletion = true
                        }
                    })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError {
                    // The subscribe call below has an empty error handler, so failures are
                    // reported only here, through the log, Crashlytics and errorEvent.
                    it.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(it)
                    EventUtils.fire(errorEvent)
                }
                .doFinally {
                    // doFinally runs after success and after failure; ownDeletedEvent fires only
                    // when the current user id matched the removed user.
                    currentUser = null
                    if (ownDeletion) {
                        EventUtils.fire(ownDeletedEvent)
                    }
                }
                .subscribe({
                    // The same event as addGamemaster is fired after the user is taken out of the
                    // list.
                    innerData.remove(user)
                    EventUtils.fire(gamemasterAddedEvent)
                }, { })
            disposable.addTo(disposables)
        }
    }

    /**
     * hasMore is never changed in this class, so this stays false.
     */
    override fun isRefreshAllowed(): Boolean = hasMore

    fun getLoading(): ObservableBoolean = loading

    fun addGamemaster(user: User) {
        innerData.add(user)
        EventUtils.fire(gamemasterAddedEvent)
    }

    /**
     * A null id switches loading off so pages come back empty; otherwise the id is stored and a
     * new loader is built, with the optional extra user merged in. onStart runs in both cases.
     */
    fun loadPersona(personaId: Int?, extra: User? = null) {
        when (personaId) {
            null -> loading.set(false)
            else -> {
                loading.set(true)
                this.personaId = personaId
                dataLoader = GamemasterRelationLoader(getAppContext(), personaId, extra)
            }
        }
        onStart()
    }
}
