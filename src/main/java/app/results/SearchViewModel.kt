/*
 * Drives a search screen built from sections. search stores the query and calls onStart. loadPage2
 * loads results for that query from the search summary cache and puts them into resultsLiveData.
 * items and isEmpty are both derived from resultsLiveData, so each new result rebuilds the whole
 * list. Header clicks and persona selections reach the view as one-shot events. buildRequest turns
 * adding or removing a persona into API calls, followed by cache updates and an update of the
 * current user.
 */
package app.results

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.api.ApiClient
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.list.BaseListViewModel
import app.list.Container
import app.list.create
import app.livedata.SingleLiveEvent
import app.livedata.clear
import app.livedata.map
import app.livedata.refresh
import app.persona.PersonaListener
import app.user.UserManager
import com.talrania.R
import com.talrania.persona.model.Persona
import com.talrania.search.model.SearchResult
import com.talrania.search.model.SearchResults
import com.talrania.user.model.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class SearchViewModel(
    application: Application
) : BaseListViewModel<Persona>(application),
    ResultCallback,
    PersonaListener<Persona> {

    private val relationRepository = ApiClient.getInstance(application).apiService
    private val profileRepository = UserManager.getInstance(application)

    private val dataService = ContentRepository.getInstance(application)
    private val resultsCache = dataService.searchSummary
    private val resultsLiveData = MutableLiveData<SearchResults>()

    /**
     * Adds the view type that buildSection gives to section header containers.
     */
    override val viewTypes = super.viewTypes + intArrayOf(R.id.search_result_header)
    /**
     * A null or empty result counts as empty, the same case in which buildSections returns an
     * empty list.
     */
    override val isEmpty: LiveData<Boolean> =
        resultsLiveData.map { it == null || it.isEmpty() }
    override val items: LiveData<List<Container<*>>> =
        Transformations.map(resultsLiveData) { results -> buildSections(results) }

    val selectedType = SingleLiveEvent<String>()
    val selectedPersona = SingleLiveEvent<Persona>()
    val query = MutableLiveData<String>()

    override fun onPersonaSelected(persona: Persona) {
        selectedPersona.value = persona
    }

    override fun hasMore(): Boolean = false

    override fun onResult(type: String) {
        selectedType.value = type
    }

    override fun onProgress(progress: Int) {}

    override fun onPageChanged(page: Int) {}

    fun search(query: String) {
        this.query.value = query
        onStart()
    }

    /**
     * When refresh is true this uses fetch, otherwise the cache's get for the same key. A null
     * query is read as an empty string key.
     */
    override fun loadPage2(refresh: Boolean): Disposable =
        (if (refresh) resultsCache.fetch(query.value.orEmpty())
        else resultsCache[query.value.orEmpty()])
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                retryState.set(true)
                if (refresh) onReset()
            }
            .doFinally {
                if (initialLoading.get()) {
                    initialLoading.set(false)
                }
                retryState.set(false)
            }
            .doOnError {
                // On failure the empty state is raised and resultsLiveData.refresh is called. The
                // error itself ends in the empty subscribe handler.
                emptyState.set(true)
                resultsLiveData.refresh()
            }
            .subscribe({ pageData ->
                emptyState.set(false)
                // Each successful load replaces the whole result and clears the empty state, then
                // clears events.
                resultsLiveData.value = pageData
                events.clear()
            }, {})
            .addTo(disposables)

    /**
     * Emits the header first, then each record paired with its index inside the section. An empty
     * result adds nothing, not even a header.
     */
    private fun buildSection(results: SearchResult<out Persona>, position: Int, type: String) =
        if (results.isEmpty()) emptySequence()
        else sequenceOf(
            sequenceOf(Container(SectionHeader(type, results.hasMore), position, R.id.search_result_header)),
            results.records
                .asSequence()
                .mapIndexed { index: Int, item: Persona ->
                    Container(item, index)
                }
        ).flatten()

    /**
     * Sections always come in the fixed order games, pros, groups, users. For example, if pros and
     * groups are empty, only the games and users blocks come before the footer.
     */
    private fun buildSections(results: SearchResults?): List<Container<*>> =
        if (results == null || results.isEmpty()) emptyList()
        else sequenceOf(
            buildSection(results.games, 0, "game"),
            buildSection(results.pros, 1, "pro"),
            buildSection(results.groups, 2, "group"),
            buildSection(results.users, 3, "user"),
            sequenceOf(create<Any>(R.id.padding_footer_view_type))
        ).flatten().toList()

    /**
     * For a User, this adds or removes the friend, and only on removal lowers userCount. It then
     * invalidates the profile, friends and friends-feed entries for the current user id. Any other
     * persona first resolves the current user id, which deleteRelation needs, then marks caches
     * stale and updates the current user from the relation.
     */
    override fun buildRequest(content: Persona, add: Boolean): Completable =
        if (content is User) {
            (if (add) relationRepository.addFriend(content.id)
            else relationRepository.removeFriend(content.id).andThen(profileRepository.updateCurrentUserInfo { userCount -= 1 }))
                .andThen(profileRepository.currentUserId2.flatMapCompletable {
                    dataService.invalidateStoreInfos(
                        FeedRequest("userProfile", it),
                        FeedRequest("userFriends", it),
                        FeedRequest("feed_friends")
                    )
                })
        } else {
            profileRepository.currentUserId2.flatMapCompletable { userId ->
                (if (add) relationRepository.createRelation(content.id)
                else relationRepository.deleteRelation(content.id, userId))
                    .andThen(dataService.markStaleAfterPersonaUpdate(content))
                    .andThen(profileRepository.updateCurrentUserInfo { updateValueFromRelation(content, add) })
            }
        }

}
