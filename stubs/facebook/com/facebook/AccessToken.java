// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): AccessToken, with the members the app
// calls. There is no Facebook app or server behind it: the current token is whatever a test (or the
// stand-in LoginManager) sets with setCurrentAccessToken.
package com.facebook;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(@NonNull String token, @Nullable String applicationId, @Nullable String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    @Nullable
    public String getApplicationId() {
        return applicationId;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(@Nullable AccessToken accessToken) {
        current = accessToken;
    }
}
