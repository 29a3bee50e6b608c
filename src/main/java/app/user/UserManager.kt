/*
 * Keeps track of the signed-in user in three places: an in-memory AtomicReference plus id, a
 * LiveData for observers, and a JSON string under "user" in the "user" SharedPreferences. Reads
 * try memory first and fall back to parsing the stored JSON, which refills memory and the
 * LiveData. setCurrentUser2 and clearCurrentUser update all three together, while profile rows are
 * read and edited through the user profile DAO. logout chains every clearing step in a fixed order
 * and wipes preferences even if a step fails.
 */
package app.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.cache2.ContentRepository
import app.ext.getStringPref
import app.livedata.map
import app.livedata.postOrSetValue
import persona.PersonaRepository
import app.session.SessionStore
import com.talrania.db.TalraniaDatabase
import com.talrania.user.model.FCMToken
import com.talrania.user.model.User
import com.talrania.user.model.UserProfile
import com.talrania.user.model.UserProfileInfo
import com.squareup.moshi.JsonAdapter
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import logging.Logger2
import json.MoshiProvider

class UserManager private constructor(context: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile private var instance: UserManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once built, and the second
         * check inside the lock stops two racing threads from each creating an instance.
         */
        fun getInstance(context: Context): UserManager =
            instance ?: synchronized(UserManager::class) {
                instance ?: UserManager(context).also { instance = it }
            }
    }

    private val appContext = context.applicationContext
    private val userDao = TalraniaDatabase.getDatabase(context).getUserProfileDao()
    /**
     * Lazy, so the Moshi adapter is only built the first time a user is read or written.
     */
    private val userAdapter = lazy {
        MoshiProvider.get().adapter(User::class.java)
    }
    private val userJsonAdapter: JsonAdapter<User>
        get() = userAdapter.value

    private val currentUserLiveData = MutableLiveData<User?>()
    private val currentUserRef = AtomicReference<User?>()
    /**
     * -1 means "id not known yet"; currentUserId2 filters out any negative value and falls back to
     * loading the user.
     */
    private val currentUserIdRef = AtomicInteger(-1)

    private val userPreferences: SharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE)
    private val firebasePreferences = context.getSharedPreferences("firebase", Context.MODE_PRIVATE)

    fun getUserProfileInfoLiveData(userId: Int): LiveData<UserProfileInfo?> =
        userDao.findByIdLive(userId)

    /**
     * A null persona maps to false, so only a persona whose role is exactly "pending" yields true.
     */
    fun isPendingLiveData(userId: Int): LiveData<Boolean> =
        PersonaRepository.getInstance(appContext)
            .observePersonaInfoByType("user", userId)
            .map { it?.role == "pending" }

    fun getCurrentUserLiveData(): LiveData<User?> = currentUserLiveData

    /**
     * Reads only the LiveData's current value, so this is false until currentUser2 or
     * setCurrentUser2 has populated it.
     */
    fun hasUnreadPosts(): Boolean = getNbUnreadTotal() > 0

    /**
     * No current user, or an error while looking it up, both give false rather than an error.
     */
    fun isCurrentUserId(userId2: Int): Single<Boolean> =
        currentUserId2.map { userId -> userId == userId2 }
            .toSingle(false)
            .onErrorReturnItem(false)

    val currentUser2: Maybe<User>
        get() {
            // A null return from fromCallable makes the Maybe complete empty, which is what lets
            // switchIfEmpty fall through to the preferences.
            val inMemoryUser = Maybe.fromCallable<User> { currentUserRef.get() }
            // A JSON parse error becomes an empty result through onErrorComplete, so a corrupt
            // stored user reads as "no user".
            val loadedUser = Maybe.fromCallable<User> { readUserFromPreferences() }
                .onErrorComplete()
                .doOnSuccess { user ->
                    currentUserRef.set(user)
                    currentUserLiveData.postOrSetValue(user)
                }
                .doOnError { it.printStackTrace() }
            return inMemoryUser.switchIfEmpty(loadedUser)
        }

    /**
     * doOnSubscribe fills memory and the LiveData before the preference write runs, so observers
     * see the new user even if saving the persona later fails.
     */
    fun setCurrentUser2(user: User): Completable =
        Single.fromCallable { serializeUser(user) }
            .flatMapCompletable { userJson ->
                Completable.fromAction {
                    userPreferences.edit {
                        putString("user", userJson)
                    }
                }
            }
            .andThen(PersonaRepository.getInstance(appContext).savePersona(user))
            .andThen(Completable.fromAction { })
            .doOnSubscribe {
                currentUserRef.set(user)
                currentUserIdRef.set(user.id)
                currentUserLiveData.postOrSetValue(user)
            }

    fun submitUserForReview(user: User): Completable =
        PersonaRepository.getInstance(appContext).updatePersonaRole(user, "pending")

    fun submitProfileForReview(userProfile: UserProfile): Completable =
        PersonaRepository.getInstance(appContext).updatePersonaRole(userProfile, "pending")

    /**
     * doFinally resets the in-memory state whether the preference removal succeeds, fails or is
     * disposed.
     */
    fun clearCurrentUser(): Completable =
        Completable.fromAction {
            userPreferences.edit {
                remove("user")
            }
        }.doFinally {
            currentUserRef.set(null)
            currentUserIdRef.set(-1)
            currentUserLiveData.postOrSetValue(null)
        }

    // ------------------------------------------------------------------- //
    // Update User Info.
    // ------------------------------------------------------------------- //

    fun updateUserInfo2(
        userId: Int,
        update: UserProfileInfo.() -> Unit
    ): Completable =
        userDao.findByIdSingle(userId)
            .map { info -> info.copy().apply(update) }
            .flatMapCompletable { info ->
                Completable.fromAction {
                    userDao.insert(info)
                }
            }

    fun updateCurrentUserInfo(
        update: UserProfileInfo.() -> Unit
    ): Completable =
        currentUserId2.flatMapCompletable { userId ->
            userDao.findByIdSingle(userId)
                .map { info -> info.copy().apply(update) }
                .flatMapCompletable { info ->
                    Completable.fromAction {
                        userDao.insert(info)
                    }
                }
        }

    // ------------------------------------------------------------------- //
    // Current user ID.
    // ------------------------------------------------------------------- //

    val currentUserId2: Maybe<Int>
        get() {
            // For example, a stored id of 42 is returned straight away, while -1 is filtered out
            // so the user is loaded instead.
            val inMemoryUserId = Maybe.fromCallable { currentUserIdRef.get() }
                .filter { it >= 0 }
            val currentUserId = currentUser2
                .map { user -> user.id }
                .doOnSuccess(currentUserIdRef::set)
            return inMemoryUserId.switchIfEmpty(currentUserId)
                .doOnError { it.printStackTrace() }
        }

    // ------------------------------------------------------------------- //
    // Logout.
    // ------------------------------------------------------------------- //

    fun logout(): Completable {
        // The token and locale are read up front because clearAllPreferences, which runs later,
        // wipes the "locale" key from userPreferences.
        val fcmToken: String? = firebasePreferences.getString("fcmToken", null)
        Logger2.log("====> logout hasFcmToken=${fcmToken != null}")
        // A stored "fr" gives "fr"; with nothing stored, the device default such as "en_US" is
        // used.
        val lang = userPreferences.getString("locale", null)?.let { Locale(it) }?.toString() ?: Locale.getDefault().toString()
        // Runs as soon as logout() is called, not when the returned completable is subscribed.
        clearLoggedStatus()
        val completable =
            ContentRepository.getInstance(appContext).clearAll()
                .andThen(clearCurrentUser())
                .andThen(Completable.fromAction { clearDatabase() })
                .andThen(Completable.fromAction { clearSessionState() })
                .andThen(PersonaRepository.getInstance(appContext).clearPublishingProfiles())
                .andThen(
                    if (fcmToken != null) {
                        // Failures here are logged and swallowed so that the preference wipe after
                        // it still runs.
                        ApiClient.getInstance(appContext).apiService
                            .unregisterFcmToken(FCMToken(fcmToken, lang))
                            .toFlowable<Any>().let(Completable::fromPublisher)
                            .doOnError { Log.w("UserManager", "Could not unregister FCM token", it) }
                            .onErrorComplete()
                    } else {
                        Completable.complete()
                    }
                )
                .andThen(Completable.fromAction { clearAllPreferences() })
                .onErrorResumeNext { error ->
                    Completable.fromAction {
                        Log.w("UserManager", "Error while logging out", error)
                        clearAllPreferences()
                    }
                }

        return completable
    }

    private fun clearDatabase() {
        TalraniaDatabase.getDatabase(appContext).clearAllTables()
    }

    private fun clearSessionState() {
        SessionStore.getInstance().clear()
    }

    private fun clearAllPreferences() {
        userPreferences.edit {
            clear()
        }
    }

    /**
     * Uses a separate preferences file, which clearAllPreferences does not touch, so it is reset
     * here on its own.
     */
    private fun clearLoggedStatus() {
        appContext.getSharedPreferences("userLoggedStatus", Context.MODE_PRIVATE).edit {
            putBoolean("hasBeenLogged", false)
        }
    }

    /**
     * Sums the three unread counters of the cached user, for example 2 + 1 + 0 = 3, and gives 0
     * when no user is cached.
     */
    private fun getNbUnreadTotal(): Int {
        val it = currentUserLiveData.value
        Logger2.log("======> getNbUnreadPosts it.nbUnreadPro=${it?.nbUnreadPro} it.nbUnreadGroup=${it?.nbUnreadGroup} it.nbUnreadGame=${it?.nbUnreadGame}")
        return if (it == null) {
            0
        } else {
            it.nbUnreadPro +
                    it.nbUnreadGroup +
                    it.nbUnreadGame
        }
    }

    /**
     * Returns null when the "user" key is absent, which currentUser2 treats as an empty result.
     */
    private fun readUserFromPreferences(): User? =
        userPreferences.getStringPref("user")?.let(userJsonAdapter::fromJson)

    private fun serializeUser(user: User): String = userJsonAdapter.toJson(user)
}
