// Stand-in for Google Play services base (com.google.android.gms:play-services-base): GoogleApiAvailability.
// The Play services stand-ins (Cast) are here: isGooglePlayServicesAvailable reports SUCCESS (0).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    public static final int SUCCESS = 0;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }
}
