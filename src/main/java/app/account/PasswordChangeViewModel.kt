/*
 * Backs the change-password form for a user who knows the current password. oldPassword,
 * newPassword and confirmPassword are combined through nested switchMap and map, so each derived
 * value sees all three. newPasswordError gives the text for the new-password field, and
 * confirmPasswordError gives a single pass flag. submitPasswordChange posts the old and new
 * passwords, toggling loading and firing finishedEvent or errorEvent.
 */
package app.account

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import com.talrania.R
import com.talrania.user.model.PasswordModification
import app.livedata.SingleLiveEvent
import app.livedata.fire
import app.livedata.map
import app.livedata.switchMap
import app.rx.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class PasswordChangeViewModel(application: Application) : BaseViewModel(application) {

    private val repository = ApiClient.getInstance(application).apiService

    /////////////////////////////////////////////////////////
    // UI Data sent back to Views /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    val oldPassword = MutableLiveData<String>()

    val newPassword = MutableLiveData<String>()

    val confirmPassword = MutableLiveData<String>()

    /**
     * Order matters here. Nothing is shown until both the confirmation and the old password are
     * filled, reuse of the old password is reported before a mismatch, and the strength rule comes
     * last. For example, old "Abc12345!" with new and confirmation both "Abc12345!" yields the
     * same-password message, not null.
     */
    val newPasswordError = newPassword.switchMap { newPwd ->
        confirmPassword.switchMap { newPwdConf ->
            oldPassword.map { oldPwd ->
                when {
                    newPwdConf == null || newPwdConf.isBlank()
                    || oldPwd == null || oldPwd.isBlank() -> null
                    oldPwd == newPwd -> application.getString(R.string.updatePwd_error_same_old_password)
                    newPwd != newPwdConf -> application.getString(R.string.update_textfield_password_duplicateError)
                    newPwd.length >= 8 && Regex("((?=.*\\d)(?=.*[A-Z])(?=.*\\W).)").containsMatchIn(newPwd) -> null
                    else -> application.getString(R.string.login_textfield_password_errorfull)
                }
            }
        }
    }

    /**
     * Requires every condition that leaves newPasswordError null with all fields filled. The old
     * password must be filled and different, the new password and confirmation non-blank and
     * equal, at least 8 characters long, and containing a digit, an uppercase letter and a
     * non-word character.
     */
    val confirmPasswordError = newPassword.switchMap { newPwd ->
        confirmPassword.switchMap { newPwdConf ->
            oldPassword.map { oldPwd ->
                oldPwd != null && !oldPwd.isBlank() && oldPwd != newPwd
                && newPwd != null && !newPwd.isBlank() && newPwdConf != null
                && !newPwdConf.isBlank() && newPwd == newPwdConf
                && newPwd.length >= 8 && Regex("((?=.*\\d)(?=.*[A-Z])(?=.*\\W).)").containsMatchIn(newPwd)
            }
        }
    }

    /////////////////////////////////////////////////////////
    // UI Events /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    val finishedEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()

    //////////////////////////////////////////////////
    // Setup /////////////////////////////////////////
    //////////////////////////////////////////////////

    val loading = ObservableBoolean()

    /////////////////////////////////////////////////////////
    // Request to the API /////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////

    fun submitPasswordChange() {
        // Submits only when both the new and old passwords are non-null. The confirmation takes no
        // part in the request.
        newPassword.value?.let { newPwd ->
            oldPassword.value?.let { oldPwd ->

                val disposable = repository.changePassword(PasswordModification(oldPwd, newPwd))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { loading.set(true) }
                        .doFinally { loading.set(false) }
                        .subscribe({ finishedEvent.fire() }, { errorEvent.fire() })
                disposable.addTo(disposables)
            }
        }
    }

}
