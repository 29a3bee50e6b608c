/*
 * Runs a form submission: submit checks the enabled gate, runs validate and then loadData off the
 * main thread, and delivers the result or a string resource id to the main thread as one-shot
 * events. The loading flag is raised around the work when isLoadingEnabled is true. Subclasses
 * supply submitEnabled and loadData and may override validate.
 */
package app.errors

import android.app.Application
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import app.api.ApiClient
import app.api.TalraniaApi
import app.livedata.SingleLiveEvent
import app.rx.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
abstract class BaseRegisterViewModel<R : Any>(application: Application) : BaseViewModel(application) {
  protected val repository: TalraniaApi = ApiClient.getInstance(application).apiService

  val loading: ObservableBoolean = ObservableBoolean()
  open val isLoadingEnabled = true

  open val isSubmitEnabled = true
  abstract val submitEnabled: LiveData<Boolean>

  open val isSubmitted: Boolean = false

  val result: SingleLiveEvent<R> = SingleLiveEvent()
  val errorMessage: SingleLiveEvent<Int> = SingleLiveEvent()


  protected open fun validate(): Completable = Completable.complete()

  protected abstract fun loadData(): Single<R>

  fun submit() {
    // A null value counts as disabled, so nothing runs until submitEnabled has emitted true.
    if (submitEnabled.value != true) {
      return
    }

    // loadData() is called here while the chain is built, but its Single is subscribed only after
    // validate completes; a validate error goes straight to the error handler.
    validate()
      .andThen(loadData())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe {
        if (isLoadingEnabled) {
          loading.set(true)
        }
      }
      .subscribe({
           if (isLoadingEnabled) {
             loading.set(false)
           }
           result.value = it
         }) {
        Log.w("RegisterViewModel", "Register error", it)

        if (isLoadingEnabled) {
          loading.set(false)
        }

        // A ResourceException carries its own message id; any other error shows unknown_error.
        errorMessage.value = if (it is ResourceException) {
          it.stringResId
        } else {
          com.talrania.R.string.unknown_error
        }
      }
      .addTo(disposables)
  }

}
