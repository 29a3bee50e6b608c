// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): ShortDynamicLink.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Lacks the SDK's getPreviewLink and getWarnings.
 */
public interface ShortDynamicLink {

    final class Suffix {
        public static final int UNGUESSABLE = 1;
        public static final int SHORT = 2;

        private Suffix() {
        }
    }

    @Nullable
    Uri getShortLink();
}
