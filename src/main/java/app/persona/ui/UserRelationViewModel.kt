/*
 * Base for paged lists of a persona's user relations, where picking a user changes that user's
 * role. initialize must run first: it stores the persona id, builds the PersonaRelationsPager that
 * loadPage and canLoadMore delegate to, and starts loading. Subclasses supply the relation path,
 * the role to assign and whether confirmation comes first. onBlockUser either emits confirmRequest
 * or applies the change at once. applyRelationChange sends the new role, marks the cached
 * relations stale, and reports through appliedUser or errorSignal while loading is toggled.
 */
package app.persona.ui

import android.app.Application
import androidx.collection.ArrayMap
import androidx.databinding.ObservableBoolean
import app.api.ApiClient
import app.cache2.ContentRepository
import app.list.DataLoader
import app.list.PagedListViewModel
import app.livedata.LiveEvent
import app.livedata.appContext
import app.livedata.call
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrania.persona.model.UserRelation
import com.talrania.user.model.User
import logging.Logger2
import org.json.JSONObject
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

abstract class UserRelationViewModel(application: Application) : PagedListViewModel<UserRelation>(application), UserActionListener {

    val appliedUser = LiveEvent<User>()

    val errorSignal = LiveEvent<Unit>()

    val confirmRequest = LiveEvent<User>()

    private val relationRepository = ApiClient.getInstance(application).apiService

    private val appRepository = ContentRepository.getInstance(application)

    val loading = ObservableBoolean()

    protected abstract val relationPath: String

    /**
     * Holds -1 until initialize stores the real persona id.
     */
    private var personaId: Int = -1

    protected abstract val nextRole: String

    protected abstract fun needsConfirmation(): Boolean

    fun applyRelationChange(user: User) {
        Logger2.log("====> onMemberSelected applyChange user=" + user)
        // The body is a JSON object with a single key, so nextRole "admin" yields
        // {"role":"admin"}.
        val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                JSONObject(ArrayMap<String, Any>().apply {
                    put("role", nextRole)
                }).toString())
        relationRepository.updateRelation(personaId,
                user.id, body)
                .andThen(appRepository.markStaleById("personaRelations", personaId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.set(true) }
                .doFinally { loading.set(false) }
                .doOnError {
                    Logger2.log("===> error")
                    it.printStackTrace()
                    FirebaseCrashlytics.getInstance().log("==> applyChange nextRole=$nextRole ")
                    FirebaseCrashlytics.getInstance().recordException(it)
                    errorSignal.call()
                }
                .subscribe({
                    appliedUser.value = user
                }, {
                    // Already logged and signalled in doOnError.
                })
                .addTo(disposables)
    }

    /**
     * As a lateinit property, it makes loadPage and canLoadMore throw until initialize has
     * assigned it.
     */
    private lateinit var dataLoader: DataLoader<UserRelation>

    fun initialize(personaId: Int) {
        this.personaId = personaId
        dataLoader = PersonaRelationsPager(appContext, personaId, relationPath)
        // The base onStart is called only after dataLoader is set, because page loading goes
        // through it.
        super.onStart()
    }

    override fun loadPage(refresh: Boolean): Single<List<UserRelation>> {
        return dataLoader.loadPage(refresh)
    }

    override fun canLoadMore(): Boolean {
        return dataLoader.canLoadMore()
    }

    /**
     * Rows of these lists only pick a user (onBlockUser); there is nothing to remove.
     */
    override fun onRemoveUser(user: User) {}

    override fun onBlockUser(item: User) {
        Logger2.log("====> onMemberSelected")
        // With confirmation needed, only confirmRequest is emitted; the role change waits for a
        // separate applyRelationChange call.
        if (needsConfirmation()) {
            Logger2.log("====> onMemberSelected needsConfirmation")
            confirmRequest.value = item
        } else {
            applyRelationChange(item)
        }
    }

    companion object
}
