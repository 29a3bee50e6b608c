// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet): SafetyNetApi and its
// RecaptchaTokenResponse.
package com.google.android.gms.safetynet;

import androidx.annotation.Nullable;

public interface SafetyNetApi {

    class RecaptchaTokenResponse {

        private final String tokenResult;

        public RecaptchaTokenResponse(@Nullable String tokenResult) {
            this.tokenResult = tokenResult;
        }

        @Nullable
        public String getTokenResult() {
            return tokenResult;
        }
    }
}
