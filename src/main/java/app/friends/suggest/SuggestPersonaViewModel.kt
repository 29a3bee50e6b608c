/*
 * Drives a screen where the current user picks friends to suggest for a persona and then sends
 * those suggestions. bindPersona must be called first: it stores the persona and builds the pager
 * that loadPage and hasMore delegate to, then starts loading. Each loaded page feeds selectedMap,
 * keyed by user id, which onItemSelected, toggleSelectAll and isSelected share with the
 * allSelected flag. sendSuggestions turns that selection into ids, posts them through
 * suggestUsers, stores each one in the local persona DAO and reports success or failure through
 * resultEvent.
 */
package app.friends.suggest

import android.app.Application
import android.util.ArrayMap
import android.util.SparseBooleanArray
import androidx.annotation.MainThread
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.cache2.ContentRepository
import app.list.DataLoader
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import app.livedata.map
import app.network2.loadAllPages
import app.user.UserManager
import com.talrania.R
import com.talrania.api.model.IdRequest
import com.talrania.api.model.UserFriendsRequest
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Persona
import com.talrania.user.model.PersonaSuggestion
import com.talrania.user.model.User
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

open class SuggestPersonaViewModel<T : Persona>(application: Application) : PagedListViewModel<User>(application), SuggestActionListener {
    private val friendsCall = ContentRepository.getInstance(application).userFriends
    private val userProfileCall = ContentRepository.getInstance(getAppContext()).userProfile
    private val userManager = UserManager.getInstance(application)
    protected val suggestionService = ApiClient.getInstance(application).apiService
    protected val suggestionDao = TalraniaDatabase.getDatabase(application).getPersonaDao()

    val allSelected = ObservableBoolean()

    private val usersById = ArrayMap<Int, User>()
    private val selectedMap = SparseBooleanArray()

    val suggesting = ObservableBoolean()

    val hasSelection = MutableLiveData<Boolean?>()
    val resultEvent = SingleLiveEvent<Boolean?>()

    protected lateinit var persona: T
    private lateinit var dataloader: DataLoader<User>

    private val selectable: Boolean = true

    val selectedCount = MutableLiveData<Int?>()
    val profileCount = MutableLiveData<Int?>()

    /**
     * Recomputed only when profileCount changes, reading selectedCount at that moment:
     * profileCount 5 with selectedCount 0 picks profile_suggest_empty, while a null or zero
     * profileCount, or any non-zero selectedCount, picks no_members_available.
     */
    val emptyMessage: LiveData<String?> = profileCount.map({ i: Int? ->
        val selected = selectedCount.value
        val emptyMessageId = if (i != null && i > 0 && selected != null && selected == 0) {
            R.string.profile_suggest_empty
        } else R.string.no_members_available
        getAppContext().getString(emptyMessageId)
    })

    /**
     * Must run before any load or send, because loadPage, hasMore and suggestUsers read the
     * lateinit persona and dataloader.
     */
    fun bindPersona(persona: T) {
        this.persona = persona
        dataloader = createDataLoader(persona)
        super.onStart()
    }

    /**
     * All ids go out in one API call. Only after it completes is each id stored locally, so a
     * failed call stores nothing.
     */
    protected open fun suggestUsers(vararg userIds: Int): Completable {
        return suggestionService.suggestProfiles(persona.id, userIds)
                .andThen(Completable.fromAction { saveSuggestions(*userIds) })
    }

    private fun saveSuggestions(vararg userIds: Int) {
        userIds.map {
            id -> suggestionDao.insert(
                PersonaSuggestion(
                    persona.profileType,
                    persona.id,
                    id
                )
            )
        }
    }

    /**
     * When select-all is turned on, only ids already in selectedMap (those from loaded pages) are
     * marked true; later pages take the flag in onDataLoaded. Turning it off empties the map, so
     * isSelected then returns false for every user.
     */
    fun toggleSelectAll() {
        allSelected.set(!allSelected.get())
        if (allSelected.get()) {
            val size = selectedMap.size()
            for (i in 0 until size) {
                selectedMap.put(selectedMap.keyAt(i), true)
            }
        } else selectedMap.clear()
        hasSelection.setValue(allSelected.get())
        clearItems()
    }

    override fun onDataLoaded(data: List<User>) {
        super.onDataLoaded(data)

        for (user in data) {
            usersById.put(user.id, user)
        }

        // Every user on a new page takes the current select-all state, replacing any earlier
        // choice stored for that id.
        for (user in data) {
            selectedMap.put(user.id, allSelected.get())
        }
        setNumberFriends(data.size)
    }

    override fun loadPage(forceRefresh: Boolean): Single<List<User>> {
        return dataloader.load(forceRefresh)
    }

    override fun hasMore(): Boolean {
        return dataloader.hasMore()
    }

    override fun compareIds(oldItem: User, newItem: User): Boolean {
        return false
    }

    protected open fun createDataLoader(persona: T): DataLoader<User> {
        return SuggestPersonaPager(getAppContext(), persona)
    }

    protected open fun createFriendsRequest(userId: Int, page: Int, limit: Int?): UserFriendsRequest {
        return UserFriendsRequest(userId, page, limit, persona.id)
    }

    override fun isRefreshAllowed(): Boolean {
        return selectable
    }

    @MainThread
    override fun onItemSelected(id: Int, selected: Boolean) {
        selectedMap.put(id, selected)
        hasSelection.setValue(selectedMap.size() != 0)
        // Once every item is loaded, keep the select-all flag in step with the single selections
        if (!hasMore() && innerData.size == selectedMap.size()) {
            if (selected && (0 until selectedMap.size()).all { selectedMap.valueAt(it) }) {
                allSelected.set(true)
            } else if (!selected && (0 until selectedMap.size()).none { selectedMap.valueAt(it) }) {
                allSelected.set(false)
            }
        }
    }

    fun isSelected(user: User): Boolean {
        // An id missing from the map reads as false.
        return selectedMap[user.id]
    }

    fun sendSuggestions() {
        val single = if (allSelected.get()) {
            // With more pages pending, load every friend that has not been suggested yet
            val allUsers = if (hasMore())
                // Reads the current user id, then the ids already suggested for this persona, then
                // every page of friends, dropping already-suggested users before the selection
                // filter below.
                userManager.currentUserId2.flatMapSingle { userId ->
                    suggestionDao.getSuggestedUserIds(persona.id)
                        .flatMap { suggestedUserIds ->
                            friendsCall.loadAllPages { limit, offset ->
                                createFriendsRequest(userId, offset, limit)
                            }
                                .map { friends ->
                                    friends.filter { !suggestedUserIds.contains(it.id) }
                                }
                        }}
            else Single.just(innerData)
            // Missing ids default to true, so friends from pages never loaded stay included while
            // users explicitly unchecked are left out.
            allUsers.map { users ->
                users.filter { selectedMap.get(it.id, true) }
            }
        } else Single.just(innerData.filter { selectedMap[it.id] })

        // Building the list and the API call run on the IO scheduler, and results come back on the
        // main thread where the observable fields and resultEvent are updated.
        val completable = single
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { users ->
                    val ids = users.map { it.id }
                    suggestUsers(*ids.toIntArray())
                }
                .observeOn(AndroidSchedulers.mainThread())

        // suggesting stays true from subscription until either callback below resets it.
        val trackedCompletable = completable.doOnSubscribe { suggesting.set(true) }

        val disposable = trackedCompletable.subscribe(
            {
                suggesting.set(false)
                resultEvent.value = true
            },
            {
                suggesting.set(false)
                resultEvent.value = false
            })

        disposable.addTo(disposables)
    }

    private fun setNumberFriends(count: Int) {
        selectedCount.setValue(count)

        // The profile count is fetched only when a current user is already held in the LiveData;
        // otherwise profileCount keeps its previous value.
        val user = userManager.getCurrentUserLiveData().value
        if (user != null) {
            val request = IdRequest(user.id)
            val profileSingle = userProfileCall.get(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            val countedSingle = profileSingle.doOnSuccess { profile -> profileCount.setValue(profile.userCount) }

            // A failed profile request sets profileCount to 0, which makes emptyMessage pick
            // no_members_available; the empty callbacks below consume the result and the error.
            val guardedSingle = countedSingle.doOnError { profileCount.setValue(0) }

            val disposable = guardedSingle.subscribe({ }, { })
            disposable.addTo(disposables)
        }
    }
}
