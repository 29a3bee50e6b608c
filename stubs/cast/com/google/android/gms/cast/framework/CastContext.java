// Stand-in for the Cast framework (com.google.android.gms:play-services-cast-framework): CastContext.
// There is no cast device here, so it offers no session (the CastPlayer over it never has one).
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {

    private static CastContext instance;

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }
}
