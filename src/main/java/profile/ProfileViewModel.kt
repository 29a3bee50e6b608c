/*
 * Backs a profile editing screen. onStart loads a Config, fills the sorted country list and gender
 * choices, copies the parent's user into the observable fields, and only then attaches change
 * callbacks. After that, each edit sends a rebuilt User copy, or the new e-mail, to the parent
 * view model. setParentViewModel must run before onStart, before any callback fires and before
 * removeAccount2. The remaining methods fire one-shot LiveEvents, or run logout and account
 * deletion on the io scheduler and observe the results on the main thread.
 */
package profile

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.api.ApiClient
import loader.ConfigLoader
import loader.Loader
import app.livedata.LiveEvent
import app.livedata.call
import app.livedata.context
import app.rx.BaseViewModel
import app.user.UserManager
import com.talrania.R
import com.talrania.user.model.Config
import com.talrania.user.model.Country
import com.talrania.user.model.User
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDate

class ProfileViewModel(application: Application) : BaseViewModel(application),
        Loader<Unit, Config> {

    private val repository = ConfigLoader(application)
    /**
     * Despite its name, this holds the API service; it is used here only for deleteUser.
     */
    private val userManager = ApiClient.getInstance(application).apiService

    val countries = ObservableField<List<Country>>()
    val genderOptions = ObservableField<List<String>>()

    val birthDate = ObservableField<LocalDate>()
    val firstName = ObservableField<String>()
    val lastName = ObservableField<String>()
    val gender = ObservableField<String>()
    val country = ObservableField<Country>()
    val city = ObservableField<String>()
    val email = ObservableField<String>()

    /**
     * This is lateinit, so reading it before setParentViewModel throws.
     */
    private lateinit var parentViewModel: UserProfileViewModel

    val logoutEvent = LiveEvent<Unit>()
    val deleteAccountEvent = LiveEvent<Unit>()
    val changePasswordEvent = LiveEvent<Unit>()
    val saveSuccessEvent = LiveEvent<Unit>()
    val errorMessage = LiveEvent<Int>()

    // Pushes the edited profile fields to the parent as a new user copy
    private val userChangeCallback = object : Observable.OnPropertyChangedCallback() {
        // Any change to the six watched fields rebuilds the user from parentViewModel.originalUser
        // rather than from user, so each edit starts from the unedited values. Nothing happens
        // while originalUser is null.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            parentViewModel.originalUser?.let {
                parentViewModel.onUserEdited(buildUserFromFields(it))
            }
        }
    }

    // E-mail edits are forwarded to the parent on their own
    private val fieldChangeCallback = object : Observable.OnPropertyChangedCallback() {
        // A null e-mail value is skipped and never forwarded.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            (sender as? ObservableField<*>)?.get()?.let {
                parentViewModel.updateEmail(it as String)
            }
        }
    }

    /**
     * A null or empty gender becomes null. Otherwise the displayed label is mapped back to its
     * code, and a label that matches neither string also gives null.
     */
    private fun buildUserFromFields(user: User): User {
        return user.copy(
                firstName = firstName.get(),
                lastName = lastName.get(),
                gender = gender.get().isNullOrEmpty()
                        .let {
                            if (it) null else toGenderCode(gender.get())
                        },
                birthDate = birthDate.get(),
                country = country.get(),
                city = city.get()
        )
    }

    /**
     * Turns a stored code into a display label; for example "male" gives the general_gender_male
     * text. Any other code, including null, leaves the gender field null.
     */
    private fun toLocalizedGender(gender: String?): String? {
        val genderResId = when (gender) {
            "male" -> R.string.general_gender_male
            "female" -> R.string.general_gender_female
            else -> return null
        }
        return context.resources.getString(genderResId)
    }

    /**
     * This matches against the current resource strings, so it only recognises labels produced by
     * toLocalizedGender or genderOptions under the same locale.
     */
    private fun toGenderCode(gender: String?): String? {
        val resources = context.resources
        return when (gender) {
            resources.getString(R.string.general_gender_female) -> "female"
            resources.getString(R.string.general_gender_male) -> "male"
            else -> null
        }
    }

    fun emitSaveSuccess() {
        saveSuccessEvent.call()
    }

    override fun loadData(data: Unit, loadMore: Boolean): Single<Config> {
        return this.repository.loadData(data, loadMore)
    }

    /**
     * Errors are swallowed, so logoutEvent fires only when logout succeeds.
     */
    fun logout() {
        UserManager.getInstance(context)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ logoutEvent.call() }, { })
                .addTo(disposables)
    }

    fun emitDeleteAccount(){
        deleteAccountEvent.call()
    }

    fun emitChangePassword() {
        changePasswordEvent.call()
    }

    /**
     * This does nothing when the parent has no user. A failure posts the delete error message;
     * completion runs logout, which in turn emits logoutEvent.
     */
    fun removeAccount2(){
        parentViewModel.user?.let { user ->
            userManager.deleteUser(user.id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {errorMessage.value = R.string.deleteAccount_error_message }
                    .doOnComplete(this::logout)
                    .subscribe({ }, { })
                    .addTo(disposables)
        }
    }

    fun setParentViewModel(parentViewModel: UserProfileViewModel) {
        this.parentViewModel = parentViewModel
    }

    override fun onStart() {
        // Subscription happens asynchronously, so the fields are still empty when super.onStart
        // runs below.
        loadData(Unit, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.countries }
                .subscribe({ countries ->

                    this.countries.set(
                            countries.sortedBy { it.name }
                    )

                    // The leading empty string stands for no gender and maps back to null in
                    // buildUserFromFields.
                    genderOptions.set(listOf("",
                            getApplication<Application>().resources.getString(R.string.general_gender_male),
                            getApplication<Application>().resources.getString(R.string.general_gender_female)))

                    // Fields are set before the callbacks are attached, so this initial fill does
                    // not report an edit to the parent.
                    parentViewModel.user?.let { user ->

                        firstName.set(user.firstName)
                        lastName.set(user.lastName)
                        gender.set(toLocalizedGender(user.gender))
                        birthDate.set(user.birthDate)
                        // The country is matched by code against the loaded list, so the spinner
                        // gets the same instance; it becomes null when no code matches.
                        country.set(countries.firstOrNull {
                            it.code == user.country?.code
                        })
                        city.set(user.city)
                        email.set(user.email)

                        firstName.addOnPropertyChangedCallback(userChangeCallback)
                        lastName.addOnPropertyChangedCallback(userChangeCallback)
                        birthDate.addOnPropertyChangedCallback(userChangeCallback)
                        gender.addOnPropertyChangedCallback(userChangeCallback)
                        country.addOnPropertyChangedCallback(userChangeCallback)
                        city.addOnPropertyChangedCallback(userChangeCallback)
                        email.addOnPropertyChangedCallback(fieldChangeCallback)
                    }
                }, { })
                .addTo(disposables)
        super.onStart()
    }
}
