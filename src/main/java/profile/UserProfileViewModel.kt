/*
 * Holds the user being edited and is shared at activity scope. initUser must run before
 * onUserEdited or saveProfile, because both read the lateinit originalUser. onUserEdited validates
 * each edit, turns saveEnabled on or off and emits error messages. saveProfile merges a pending
 * email into the user and may report session changes. It then sends the user to the API, marks the
 * cached profile stale and publishes the saved user.
 */
package profile

import android.app.Application
import androidx.databinding.ObservableBoolean
import app.api.ApiClient
import app.api.ApiService
import app.cache2.ContentRepository
import app.ext.isValidUrl
import app.livedata.LiveEvent
import app.livedata.getAppContext
import app.rx.BaseViewModel
import app.session.UserSessionState
import com.talrania.R
import com.talrania.user.model.Language
import com.talrania.user.model.User
import retrofit2.HttpException
import java.util.Calendar
import org.threeten.bp.LocalDate
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserProfileViewModel(application: Application) : BaseViewModel(application) {

    private val repository: ApiService = ApiClient.getInstance(application).apiService

    private val localStore: ContentRepository = ContentRepository.getInstance(application)

    var user: User? = null
        private set

    /**
     * A pending email change. saveProfile applies it to a copy of the user; the stored user is not
     * changed.
     */
    private var email: String? = null
    /**
     * The baseline for change detection and for the country and DNA comparison in saveProfile.
     */
    lateinit var originalUser: User

    val loading: ObservableBoolean = ObservableBoolean()
    val saveEnabled: ObservableBoolean = ObservableBoolean()
    val profileUpdates: LiveEvent<User> = LiveEvent()
    val userUpdates: LiveEvent<User> = LiveEvent()
    val errorMessage: LiveEvent<Int> = LiveEvent()

    fun initUser(user: User) {
        originalUser = user
        this.user = user
        super.onStart()
    }

    fun updateEmail(email: String) {
        this.email = email
    }

    fun saveProfile(saveAll: Boolean) {

        // If user is null the Maybe completes empty. No update is emitted, and doFinally still
        // clears loading.
        val emitter = Maybe.fromCallable {
            user
        }

        emitter.map { user ->
            email?.let {
                user.copy(email = it)
            } ?: user
        }.flatMap { user ->

            user.language?.let { user.device_language = Language(it.id) }

            // Session data is refreshed when the country or the DNA changed
            if (originalUser.country?.id == user.country?.id) {
                // Example: with the same country id, a new non-null DNA is reported, but a DNA
                // cleared to null is not. Any difference in country id is always reported.
                if (user.dna != null && user.dna != originalUser.dna) {
                    UserSessionState.reportUserChanges(getAppContext(this), user)
                }
            } else {
                UserSessionState.reportUserChanges(getAppContext(this), user)
            }

            repository.updateUser(user.id, user).toMaybe()
        }.flatMap {
            // Marks the cached profile stale, then re-emits the saved user once that completes.
            localStore.markStaleById("userProfile", (it as User).id).toSingleDefault(it).toMaybe()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            if (saveAll)
                // Loading is shown only for a full save, but doFinally clears it in every case.
                loading.set(true)
        }.doOnError {
            if (it is HttpException && it.code() == 400) {
                // A 400 response gets the website message only when the current user's website
                // fails isValidUrl.
                if (!isValidUrl(user?.website)) {
                    errorMessage.value = R.string.profile_settings_error_website_format
                } else {
                    errorMessage.value = R.string.general_error_unknown
                }
            } else {
                errorMessage.value = R.string.general_error_unknown
            }
        }.doFinally {
            loading.set(false)
        }.subscribe({
            if (saveAll) {
                profileUpdates.value = it
            } else {
                userUpdates.value = it
            }
        }, {
            // The message for the user is already set in doOnError.
        }).apply { disposables.add(this) }
    }

    private fun validateUser(user: User?): String {
        if (user == null) return "error-user"
        // Checks run in order, so a missing name is reported before any age problem.
        if (user.firstName.isNullOrEmpty() || user.lastName.isNullOrEmpty() || user.birthDate == null) return "data-missing"
        if (!isOldEnough(user.birthDate))
            return "data-too-young"

        return "data-ok"
    }

    private fun isOldEnough(birthdate: LocalDate?): Boolean {
        if (birthdate == null) return false
        val now = Calendar.getInstance()
        // Example: birth year 2010 on day 166, today in year 2023 on day 60. The age is 13, then
        // drops to 12 because 60 < 166, so the result is false.
        var age = now[Calendar.YEAR] - birthdate.year

        // One year is taken off while the current day of year is still below birthdate.dayOfYear.
        if (now[Calendar.DAY_OF_YEAR] < birthdate.dayOfYear)
            age--
        return age >= 13
    }

    fun onUserEdited(updatedUser: User) {
        val state = validateUser(updatedUser)
        // Uses equals, so an edit that matches the original exactly disables saving.
        val hasChanged = originalUser != updatedUser
        user = updatedUser
        saveEnabled.set(hasChanged && state == "data-ok")
        if (hasChanged) {
            // Messages appear only for changed users. "data-ok" and "error-user" return without
            // setting any message.
            errorMessage.value = when (state) {
                "data-missing" -> R.string.profileEdit_profile_missingDataError
                "data-too-young" -> R.string.register_select_birthday_warning
                else -> return
            }
        }
    }

    fun publishUser() {
        // Emits the current user, which is null until initUser or onUserEdited sets it.
        userUpdates.value = user
    }

}
