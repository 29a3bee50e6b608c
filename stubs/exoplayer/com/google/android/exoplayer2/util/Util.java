// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): util.Util, the two helpers the app calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

public final class Util {

    private Util() {
    }

    /** Content type from the last path segment: .mpd DASH, .m3u8 HLS, .ism(l)/Manifest smooth streaming, else other. */
    public static int inferContentType(Uri uri) {
        // Uses the last path segment, not the whole path as the library does, so /a.ism/Manifest
        // gives TYPE_OTHER here.
        String path = uri.getLastPathSegment();
        if (path == null) {
            return C.TYPE_OTHER;
        }
        String fileName = path.toLowerCase();
        if (fileName.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (fileName.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (fileName.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.9.6";
    }
}
