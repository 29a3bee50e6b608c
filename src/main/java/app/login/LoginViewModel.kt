/*
 * Drives a sign-in and registration screen. It holds the form fields and the derived enable flags
 * for data binding, checks the email and password, and runs email login, Facebook login and the
 * registration email check as Rx chains against the API. Each successful login goes through
 * authenticate, which stores tokens, sets the current user, refreshes publishing profiles and may
 * register the push token before identityDoneEvent fires. Results reach the view only through
 * LiveEvents, with errors sent as string resource ids on errorMessage. The Facebook callback is
 * registered in onStart and removed in onCleared, and it only fires if the view forwards activity
 * results through onActivityResult.
 */
package app.login

import app.user.UserManager
import android.app.Application
import android.content.Intent
import android.util.Log
import android.util.Patterns
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.api.ApiClient
import com.facebook.AccessToken
import com.talrania.R
import com.talrania.user.model.AuthInfo
import com.talrania.user.model.Email
import com.talrania.user.model.FCMToken
import com.talrania.user.model.FacebookRegisteredUser
import com.talrania.user.model.LoginUser
import com.talrania.user.model.MailExistence
import com.talrania.user.model.RegisterUser
import com.talrania.user.model.UserLoginErrorBanedModel
import app.livedata.LiveEvent
import app.livedata.fire
import app.ext.hasErrorCode
import app.ext.localeTag
import java.util.UUID
import json.MoshiProvider
import profile.getCurrentLocale
import logging.Logger2
import persona.PersonaRepository
import preferences.ViewModelPropertyFactory
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.LoginStatusCallback
import app.rx.BaseViewModel
import io.reactivex.Completable
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import retrofit2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class LoginViewModel(application: Application) : BaseViewModel(application) {
    private val userRepository = UserManager.getInstance(application)
    private val sessionStore = PersonaRepository.getInstance(application)
    private val authApi = ApiClient.getInstance(application).apiService

    /**
     * These are preference-backed delegates under the "user" and "firebase" stores. token and
     * refreshToken are vars so authenticate can write them, while fcmToken is only read here.
     */
    private val tokenPref = ViewModelPropertyFactory.string(application, "token", prefs = "user")
    private val refreshTokenPref = ViewModelPropertyFactory.string(application, "refreshToken", prefs = "user")
    private val fcmTokenPref = ViewModelPropertyFactory.string(application, "fcmToken", prefs = "firebase")
    private var token by tokenPref
    private var refreshToken by refreshTokenPref
    private val fcmToken by fcmTokenPref

    /**
     * Any value other than LOGIN is treated as register mode. The four derived flags below list
     * this as a dependency, and the view sees it through getButtonText.
     */
    private val loginMode = ObservableInt(Modes.LOGIN)
    private val loading = ObservableBoolean()
    private val facebookLoading = ObservableBoolean()

    private val email = ObservableField("")
    private val password = ObservableField("")
    private val name = ObservableField("")
    private val nickname = ObservableField("")
    private val placeholder = ObservableField("")
    /**
     * The constructor arguments are dependencies: a change to any of them notifies the flag's
     * bindings, and get() recomputes the value from current state on every read.
     */
    private val loginEnabled = object : ObservableBoolean(loginMode) {
        override fun get(): Boolean {
            return loginMode.get() == Modes.LOGIN
        }
    }
    private val submitEnabled = object : ObservableBoolean(email, password, loginMode) {
        override fun get(): Boolean {
            val mode = loginMode.get()

            return if (mode == Modes.LOGIN)
                matchesEmailFormat() && !password.get().isNullOrBlank()
            else
                matchesEmailFormat() && isPasswordStrong()
        }
    }
    private val facebookEnabled = object : ObservableBoolean(loginMode) {
        override fun get(): Boolean {
            val email1 = email.get()
            return !email1.isNullOrBlank() && !matchesEmailFormat()
        }
    }
    /**
     * This is always false in login mode. Otherwise it is true while the password is non-blank but
     * not strong: "abc" gives true, "Abcdefg1!" gives false.
     */
    private val registerEnabled = object : ObservableBoolean(email, password, loginMode) {
        override fun get(): Boolean {
            val mode = loginMode.get()

            return if (mode == Modes.LOGIN)
                false
            else
                !password.get().isNullOrBlank() && !isPasswordStrong()
        }
    }

    /**
     * homeEvent, loginRequested and loginSuccessEvent fire only through their public fire methods.
     * The other events are fired by the request chains and callbacks below.
     */
    private val homeEvent = LiveEvent<Unit>()
    private val identityDoneEvent = LiveEvent<Unit>()
    private val registerUserEvent = LiveEvent<RegisterUser>()
    private val registerStartEvent = LiveEvent<Unit>()
    private val loginRequested = LiveEvent<Unit>()
    private val loginSuccessEvent = LiveEvent<Unit>()
    private val errorMessage = LiveEvent<Int>()
    private val facebookBannedEvent = LiveEvent<Unit>()

    /**
     * Activity results passed to onActivityResult go through this manager to facebookCallback,
     * once onStart has registered it.
     */
    private val callbackManager = CallbackManager.Factory.create()
    private val facebookDoneEvent = LiveEvent<Unit>()
    private val facebookCallback = object : FacebookCallback<LoginResult> {
        override fun onCancel() {
            facebookLoading.set(false)
        }

        // If authorization failed while an access token is cached, logOut drops that token, so the
        // next retrieveLoginStatus will not find it.
        override fun onError(e: FacebookException?) {
            Log.w("LoginViewModel", "Facebook login error", e)
            showFacebookError()
            if (e is FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut()
            }
        }

        // A result without an access token is reported the same way as an error.
        override fun onSuccess(result: LoginResult?) {
            val token = result?.accessToken
            if (token != null) {
                loginWithFacebookToken(token)
            } else {
                showFacebookError()
            }
        }
    }

    /**
     * Nothing is sent if either field is null. Otherwise the returned AuthInfo feeds authenticate
     * inside flatMapCompletable, so the token writes run on the io thread. doFinally clears
     * loading on both success and error.
     */
    private fun login2() {
        email.get()?.let { email ->
            password.get()?.let { password ->
                authApi
                        .login(LoginUser(email, password))
                        .flatMapCompletable { authInfo -> authenticate(authInfo) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { loading.set(false) }
                        .doOnError(AuthErrorLogger)
                        .subscribe(
                                {
                                    dispatchLoginFinished()
                                },
                                { error ->
                                    invokeLoginError(error)
                                }
                        )
                        .addTo(disposables)
            }
        }
    }

    private fun dispatchLoginFinished() {
        identityDoneEvent.fire()
    }

    /**
     * Only a 401 error body is parsed as UserLoginErrorBanedModel, and the first errors.email
     * entry decides the outcome. "exception.authentication.disabled" fires facebookBannedEvent and
     * "exception.authentication.error" shows invalid credentials. Any other first entry sets
     * nothing. A missing, unparsable or empty body, and any non-401 error, shows unknown_error.
     */
    private fun invokeLoginError(error: Throwable) {
        if (error.hasErrorCode(code = 401)) {
            // Only an HttpException has a response body. Any other error type gives null here and
            // falls through to unknown_error.
            val errorStr = ((error as? HttpException)?.response()?.errorBody()?.string())

            val userLoginErrorBanedModel = if (errorStr != null) try {
                MoshiProvider.get()
                    .adapter(UserLoginErrorBanedModel::class.java).fromJson(errorStr)
            } catch (e: Exception) {
                null
            } else null

            if (userLoginErrorBanedModel != null
                    && userLoginErrorBanedModel?.errors != null
                    && userLoginErrorBanedModel?.errors?.email != null
                    && !userLoginErrorBanedModel?.errors?.email!!.isEmpty()) {
                if (userLoginErrorBanedModel?.errors?.email?.get(0) == "exception.authentication.disabled") {
                    facebookBannedEvent.fire()
                } else if (userLoginErrorBanedModel?.errors?.email?.get(0) == "exception.authentication.error") {
                    errorMessage.value = R.string.login_alert_invalidCrendentials_message
                }
            } else {
                errorMessage.value = R.string.unknown_error
            }
        } else {
            errorMessage.value = R.string.unknown_error
        }
    }

    /**
     * This trades the Facebook access token for a backend user. A blank backend token means the
     * account is not registered yet, so it is sent to registration. Otherwise it logs in through
     * loginWithIdentity.
     */
    private fun loginWithFacebookToken(token: AccessToken) {
        authApi.getFacebookUser(token.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { facebookLoading.set(false) }
                .subscribe(
                        { facebookUser ->
                            val userToken = facebookUser.token
                            if (userToken.isNullOrBlank()) {
                                // The random password is set before toRegisterUser so the
                                // converted RegisterUser carries it. register2 still checks the
                                // address held in the email field.
                                facebookUser.user?.password = UUID.randomUUID().toString()
                                register2(facebookUser.user?.toRegisterUser())
                            } else {
                                loginWithIdentity(facebookUser)
                            }
                        },
                        { error ->
                            val messageRes = if (error.hasErrorCode(code = 401))
                                R.string.login_error
                            else {
                                Log.w("LoginViewModel", error)
                                R.string.unknown_error
                            }

                            errorMessage.value = messageRes
                        }
                )
                .addTo(disposables)
    }

    /**
     * This wraps the returned tokens and user in an AuthInfo and reuses authenticate, so the
     * Facebook and email logins store session state the same way.
     */
    private fun loginWithIdentity(user: FacebookRegisteredUser): Unit {
        authenticate(
            AuthInfo(user.token, user.refreshToken, user.user?.toUser()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { facebookLoading.set(false) }
                .subscribe(
                        {
                            identityDoneEvent.fire()
                        },
                        { error ->
                            val messageRes = if (error.hasErrorCode(code = 401))
                                R.string.login_error
                            else {
                                Log.w("LoginViewModel", error)
                                R.string.unknown_error
                            }

                            errorMessage.value = messageRes
                        }
                )
                .addTo(disposables)
    }

    /**
     * The message depends on the mode: a sign-in attempt and a Facebook registration attempt show
     * different texts.
     */
    private fun showFacebookError() {
        facebookLoading.set(false)
        errorMessage.value = if (loginMode.get() == Modes.LOGIN)
            R.string.login_alert_facebookError_message
        else
            R.string.login_fb_register_error
    }

    /**
     * The non-null tokens are written as soon as this is called, before anything subscribes, and
     * even if the user turns out to be null. The returned Completable then sets the current user,
     * refreshes publishing profiles and may register the push token, in that order.
     */
    private fun authenticate(authInfo: AuthInfo?): Completable {
        authInfo?.let {
            if (it.token != null)
                token = it.token
            if (it.refreshToken != null)
                refreshToken = it.refreshToken
        }

        // A missing user becomes an error without a 401 code, so login2 reports it as
        // unknown_error.
        return if (authInfo?.user == null)
            Completable.error(NullPointerException())
        else {
            val currentUser = authInfo.user
            // This reads the preference delegate once so the null check and the request use the
            // same value. The log line records only whether the value is present.
            val fcmToken = this.fcmToken
            Logger2.log("====> login fcmToken present=${fcmToken != null}")

            userRepository
                    .setCurrentUser2(currentUser!!)
                    .andThen(sessionStore.refreshPublishingProfiles().onErrorComplete())
                    .andThen(
                            if (token != null && fcmToken != null)
                                authApi.registerFcmToken(FCMToken(fcmToken, getApplication<Application>().getCurrentLocale().localeTag()))
                            else
                                Completable.complete()
                    )
        }
    }

    /**
     * This checks whether the address in the email field is already in use. The filter passes a
     * result only when the address does not exist, and only such a result sends q on
     * registerUserEvent. registerStartEvent fires when the stream completes.
     */
    private fun register2(q: RegisterUser?) {
        authApi.checkEmail(Email(email.get()))
                .filter(NonExistingMailFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { registerStartEvent.fire() }
                .doFinally {
                    // Both flags are cleared because this is reached from the form submit and from
                    // the Facebook flow.
                    loading.set(false)
                    facebookLoading.set(false)
                }
                .subscribe(
                        { registerUserEvent.value = q },
                        { errorMessage.value = R.string.unknown_error }
                )
                .addTo(disposables)
    }

    /**
     * This is a named function object for doOnError. It logs and prints the stack trace without
     * consuming the error, so the subscriber still receives it.
     */
    private object AuthErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger2.log("====> auth error 2")
            error.printStackTrace()
        }
    }

    /**
     * This keeps only results that report the address as not existing.
     */
    private object NonExistingMailFilter : (MailExistence) -> Boolean {
        override fun invoke(result: MailExistence) = !result.exists
    }

    private fun isPasswordStrong(): Boolean {
        val password1 = (password.get() ?: "")

        // Пароль должен быть минимум 8 символов, должен содержать хотя бы одного числа, одну большую буковку и один специальный символ
        return password1.length >= 8 && Regex("((?=.*\\d)(?=.*[A-Z])(?=.*\\W).)").containsMatchIn(password1)
    }

    fun getFormEnabled(): ObservableBoolean {
        return submitEnabled
    }

    fun getLoginRequested(): LiveEvent<Unit> {
        return loginRequested
    }

    fun getRegisterUserEvent(): LiveEvent<RegisterUser> {
        return registerUserEvent
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    fun getRegisterStartEvent(): LiveEvent<Unit> {
        return registerStartEvent
    }

    fun getErrorMessage(): LiveEvent<Int> {
        return errorMessage
    }

    fun getFacebookLoading(): ObservableBoolean {
        return facebookLoading
    }

    /**
     * This forces bindings of registerEnabled to re-read get() after state changes that the view
     * tracks itself.
     */
    fun refreshRegisterEnabled() {
        registerEnabled.notifyChange()
    }

    fun getHomeEvent(): LiveEvent<Unit> {
        return homeEvent
    }

    fun fireLoginRequested() {
        loginRequested.fire()
    }

    fun getFacebookDoneEvent(): LiveEvent<Unit> {
        return facebookDoneEvent
    }

    fun getIdentityDoneEvent(): LiveEvent<Unit> {
        return identityDoneEvent
    }

    fun getFacebookBannedEvent(): LiveEvent<Unit> {
        return facebookBannedEvent
    }

    fun getMail(): ObservableField<String> {
        return email
    }

    fun getFacebookEnabled(): ObservableBoolean {
        return facebookEnabled
    }

    /**
     * This exposes the mode itself, so bindings can pick the button label from it.
     */
    fun getButtonText(): ObservableInt {
        return loginMode
    }

    fun getPassword(): ObservableField<String> {
        return password
    }

    fun getRegisterEnabled(): ObservableBoolean {
        return registerEnabled
    }

    fun fireHomeEvent() {
        homeEvent.fire()
    }

    fun getLoginSuccessEvent(): LiveEvent<Unit> {
        return loginSuccessEvent
    }

    fun fireLoginSuccess() {
        loginSuccessEvent.fire()
    }

    /**
     * The callback is registered on each start so Facebook login results arriving through
     * callbackManager reach facebookCallback.
     */
    override fun onStart() {
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback)
        super.onStart()
    }

    /**
     * The view must call this from its own activity result handler, or facebookCallback never
     * runs.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This removes the callback registered in onStart.
     */
    override fun onCleared() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    fun getLoginEnabled(): ObservableBoolean {
        return loginEnabled
    }

    /**
     * Setting the mode notifies all four derived flags, since each lists loginMode as a
     * dependency.
     */
    fun setLoginMode(mode: Int) {
        loginMode.set(mode)
    }

    /**
     * This first asks the SDK for an existing login. If a token is found, it goes straight to the
     * backend. Otherwise facebookDoneEvent tells the view to start interactive login, whose result
     * arrives through facebookCallback while facebookLoading stays true.
     */
    fun requestFacebookLogin() {
        facebookLoading.set(true)
        LoginManager.getInstance().retrieveLoginStatus(getApplication<Application>(), object : LoginStatusCallback {
            override fun onFailure() {
                dispatch()
            }

            override fun onError(e: Exception?) {
                Log.w("LoginViewModel", "Facebook login exception", e)
                dispatch()
            }

            private fun dispatch() {
                facebookDoneEvent.fire()
            }

            override fun onCompleted(token: AccessToken) {
                loginWithFacebookToken(token)
            }
        })
    }

    /**
     * The loading check keeps a second tap from starting a parallel request. In register mode the
     * email and strength checks are repeated before register2 starts.
     */
    fun submit(): Unit {
        if (!loading.get() && submitEnabled.get())
            if (loginMode.get() == Modes.LOGIN) {
                loading.set(true)
                login2()
            } else if (matchesEmailFormat() && isPasswordStrong()) {
                loading.set(true)
                register2(RegisterUser(email.get(), password.get()))
            } else {
                errorMessage.value = R.string.login_error
            }
    }

    private fun matchesEmailFormat(): Boolean {
        val mail = email.get()

        return !mail.isNullOrBlank()
                && Patterns.EMAIL_ADDRESS.matcher(email.get()).matches()
    }

    /**
     * This re-notifies facebookEnabled bindings, because email edits alone do not trigger them.
     */
    fun refreshFacebookEnabled() {
        facebookEnabled.notifyChange()
    }

    companion object Modes {
        /**
         * Value of the login mode for signing in; any other mode registers a new account.
         */
        const val LOGIN = 1
    }
}
