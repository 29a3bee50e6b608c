// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet): SafetyNetClient.
// verifyWithRecaptcha hands back at once a completed task whose token is RECAPTCHA_TOKEN (a test may change it).
package com.google.android.gms.safetynet;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {

    /** Stand-in only: the token every check hands over. */
    public static volatile String RECAPTCHA_TOKEN = "stand-in-recaptcha-token";

    SafetyNetClient(@NonNull Context context) {
    }

    @NonNull
    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(@NonNull String siteKey) {
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(RECAPTCHA_TOKEN));
    }
}
