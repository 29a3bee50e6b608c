// Stand-in for the Cast framework (com.google.android.gms:play-services-cast-framework): CastButtonFactory.
// Without Google Play services the real call fails with a RuntimeException; so does this one.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        throw new IllegalStateException("Google Play services (Cast) are not available");
    }
}
