package com.talrania.core

import android.content.Context
import app.api.ApiClient
import app.user.UserManager
import com.talrania.AppStart
import com.talrania.user.model.LoginUser
import com.talrania.user.model.User
import io.reactivex.schedulers.Schedulers
import preferences.ViewModelPropertyFactory

/**
 * The sign-in screen's session properties (LoginViewModel: prefs "user", keys token and
 * refreshToken), declared the same way.
 */
internal class SignInSession(context: Context) {
    var token: String? by ViewModelPropertyFactory.string(context, "token", prefs = "user")
    var refreshToken: String? by ViewModelPropertyFactory.string(context, "refreshToken", prefs = "user")
}

/**
 * Signs [email] in as the sign-in screen does (LoginViewModel): `login`, both tokens stored, the user
 * saved as the current user. Returns the signed-in user.
 */
internal fun signInAs(context: Context, email: String): User {
    val auth = ApiClient.getInstance(context).apiService.login(LoginUser(email, AppStart.PASSWORD)).blockingGet()
    SignInSession(context).apply {
        token = auth.token
        refreshToken = auth.refreshToken
    }
    UserManager.getInstance(context).setCurrentUser2(auth.user!!).subscribeOn(Schedulers.io()).blockingAwait()
    return auth.user!!
}
