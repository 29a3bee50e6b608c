package com.talrania.core

import android.content.Context
import preferences.ViewModelPropertyFactory

/**
 * The sign-in screen's session properties (LoginViewModel: prefs "user", keys token and
 * refreshToken), declared the same way.
 */
internal class SignInSession(context: Context) {
    var token: String? by ViewModelPropertyFactory.string(context, "token", prefs = "user")
    var refreshToken: String? by ViewModelPropertyFactory.string(context, "refreshToken", prefs = "user")
}
