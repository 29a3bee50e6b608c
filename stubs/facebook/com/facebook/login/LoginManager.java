// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): LoginManager, with the members the app
// calls. No Facebook app, web dialog or server is reached:
// - retrieveLoginStatus reports the current AccessToken (AccessToken.setCurrentAccessToken) if there is one,
//   else onFailure, as the real SDK does when no earlier Facebook login is known on the device;
// - logInWithReadPermissions hands the token a test has set with setLoginToken to the registered
//   callbacks (onSuccess; it becomes the current token), or onCancel when none is set.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginStatusCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginManager {

    private static LoginManager instance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();
    private AccessToken loginToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Stand-in only: the token the next logInWithReadPermissions hands over; null makes it cancel. */
    public synchronized void setLoginToken(@Nullable AccessToken token) {
        loginToken = token;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public synchronized void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void retrieveLoginStatus(Context context, LoginStatusCallback responseCallback) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null) {
            responseCallback.onCompleted(current);
        } else {
            responseCallback.onFailure();
        }
    }

    public void logInWithReadPermissions(Activity activity, @Nullable Collection<String> permissions) {
        AccessToken token;
        List<FacebookCallback<LoginResult>> targets;
        synchronized (this) {
            token = loginToken;
            targets = new ArrayList<>(callbacks.values());
        }
        if (token != null) {
            AccessToken.setCurrentAccessToken(token);
            LoginResult result = new LoginResult(token,
                    permissions == null ? new HashSet<String>() : new HashSet<>(permissions));
            for (FacebookCallback<LoginResult> callback : targets) {
                callback.onSuccess(result);
            }
        } else {
            for (FacebookCallback<LoginResult> callback : targets) {
                callback.onCancel();
            }
        }
    }
}
