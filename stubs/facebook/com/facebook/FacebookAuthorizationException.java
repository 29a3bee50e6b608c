// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): FacebookAuthorizationException.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException() {
        super();
    }

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
