// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): CallbackManager. The stand-in
// LoginManager hands its results straight to the registered callback, so no activity result is ever
// meant for this manager.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
