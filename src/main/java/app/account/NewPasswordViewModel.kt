/*
 * Drives the screen that sets a new password from a reset token. setToken must run first: it
 * stores the token, logs the current user out and calls onStart. The password and confirmPassword
 * fields feed two derived values, a message for the first field and a pass flag for the second.
 * submitNewPassword sends the token with the password and reports through loading, finishedEvent
 * and errorEvent.
 */
package app.account

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import com.talrania.R
import com.talrania.user.model.PasswordReset
import app.livedata.SingleLiveEvent
import app.livedata.fire
import app.livedata.getAppContext
import app.livedata.map
import app.livedata.switchMap
import app.rx.BaseViewModel
import app.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class NewPasswordViewModel(application: Application): BaseViewModel(application) {

    private val repository = ApiClient.getInstance(application).apiService

    /////////////////////////////////////////////////////////
    // UI Data sent back to Views /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    val password = MutableLiveData<String>()

    val confirmPassword = MutableLiveData<String>()

    /**
     * Checks run in order. There is no message while the confirmation is blank, then a mismatch
     * message, then null if the password has at least 8 characters with a digit, an uppercase
     * letter and a non-word character; anything else gets the strength message. For example
     * "Secret12!" in both fields gives null, while "secret12" in both gives the strength message.
     */
    val passwordError = password.switchMap { pwd ->
        confirmPassword.map { pwdConf ->
            when {
                pwdConf == null || pwdConf.isBlank() -> null
                pwd != pwdConf -> application.getString(R.string.login_newpwd_errorText)
                pwd.length >= 8 && Regex("((?=.*\\d)(?=.*[A-Z])(?=.*\\W).)").containsMatchIn(pwd) -> null
                else -> application.getString(R.string.login_textfield_password_errorfull)
            }
        }
    }

    /**
     * True only when both fields are non-blank, equal, and pass the same length and character rule
     * as passwordError.
     */
    val confirmPasswordError = password.switchMap { pwd ->
        confirmPassword.map { pwdConf ->
            pwd != null && !pwd.isBlank() && pwdConf != null && !pwdConf.isBlank()
                    && pwd == pwdConf && pwd.length >= 8
                    && Regex("((?=.*\\d)(?=.*[A-Z])(?=.*\\W).)").containsMatchIn(pwd)
        }
    }

    /////////////////////////////////////////////////////////
    // UI Events /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    val finishedEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()

    /////////////////////////////////////////////////////////
    // Setup /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    val loading = ObservableBoolean()

    /**
     * Assigned only by setToken; if submitNewPassword reaches the lateinit read before that, the
     * access throws.
     */
    private lateinit var token: String

    fun setToken(token: String) {
        this.token = token
        // Logout runs on the io scheduler, and both its success and its failure are ignored, so
        // its outcome never reaches the reset flow.
        val disposable = UserManager.getInstance(getAppContext()).logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        disposable.addTo(disposables)

        super.onStart()
    }

    /////////////////////////////////////////////////////////
    // Request to the API /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    fun submitNewPassword() {
        // Does nothing while password is null; otherwise it sends that value without consulting
        // confirmPasswordError.
        password.value?.let { pwd: String ->
            val disposable = repository.resetPassword(PasswordReset(token, pwd))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { loading.set(true) }
                    .doFinally { loading.set(false) }
                    .subscribe({ finishedEvent.fire() }, { errorEvent.fire() })
            disposable.addTo(disposables)
        }
    }

}
