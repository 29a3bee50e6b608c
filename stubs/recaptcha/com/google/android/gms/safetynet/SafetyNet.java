// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet): SafetyNet.getClient,
// the entry to the reCAPTCHA check the sign-up screen runs. No Play services or Google server is reached.
package com.google.android.gms.safetynet;

import android.content.Context;

import androidx.annotation.NonNull;

public final class SafetyNet {

    private SafetyNet() {
    }

    @NonNull
    public static SafetyNetClient getClient(@NonNull Context context) {
        return new SafetyNetClient(context);
    }
}
