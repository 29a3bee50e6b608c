// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): LoginResult.
package com.facebook.login;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;

import java.util.Collections;
import java.util.Set;

/**
 * Unlike the SDK's LoginResult, holds no denied permissions or authentication token.
 */
public class LoginResult {

    private final AccessToken accessToken;
    private final Set<String> recentlyGrantedPermissions;

    public LoginResult(@NonNull AccessToken accessToken, @NonNull Set<String> recentlyGrantedPermissions) {
        this.accessToken = accessToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
    }

    @NonNull
    public AccessToken getAccessToken() {
        return accessToken;
    }

    @NonNull
    public Set<String> getRecentlyGrantedPermissions() {
        return Collections.unmodifiableSet(recentlyGrantedPermissions);
    }
}
