/*
 * Holds the email entry for a password-reset request. The email LiveData feeds emailValid through
 * EmailFormatChecker, and validateEmail sends the current value to forgetPassword. setEmail
 * prefills the field before use, while loading, finishedEvent and errorEvent report the request's
 * progress and outcome to the view.
 */
package app.account

import android.app.Application
import android.util.Patterns
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import com.talrania.user.model.Email
import app.livedata.SingleLiveEvent
import app.livedata.fire
import app.livedata.map
import app.rx.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class EmailValidationViewModel(application: Application): BaseViewModel(application) {

    private val repository = ApiClient.getInstance(application).apiService

    val loading = ObservableBoolean()

    /////////////////////////////////////////////////////////
    // UI Data sent back to Views /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    val email = MutableLiveData<String>()

    val emailValid = email.map(EmailFormatChecker)

    /////////////////////////////////////////////////////////
    // UI Events /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    val finishedEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()

    /////////////////////////////////////////////////////////
    // Setup /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    fun setEmail(email: String?) {
        // A null argument leaves any existing email untouched, yet onStart below still runs.
        email?.let { this.email.value = it }
        super.onStart()
    }

    /////////////////////////////////////////////////////////
    // Request to the API /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    fun validateEmail() {
        // Sends email.value as it stands, whatever emailValid holds. loading is set when the
        // subscription starts and cleared on success, error or disposal; success fires
        // finishedEvent and any error fires errorEvent.
        val disposable = repository.forgetPassword(Email(email.value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.set(true) }
                .doFinally { loading.set(false) }
                .subscribe({ finishedEvent.fire() }, { errorEvent.fire() })
        // Added to the disposables inherited from BaseViewModel, alongside the view model's other
        // subscriptions.
        disposable.addTo(disposables)
    }

    /**
     * Stateless function object used as the map transform for emailValid. The null and blank
     * checks run before the platform email pattern.
     */
    private object EmailFormatChecker: (String?) -> Boolean {
        override fun invoke(email: String?): Boolean {
            return email != null && !email.isBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }

}
