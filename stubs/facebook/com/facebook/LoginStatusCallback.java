// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): LoginStatusCallback.
package com.facebook;

public interface LoginStatusCallback {

    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
