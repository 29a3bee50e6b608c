/*
 * Static helpers that query the running app's own package and storage through a Context: whether a
 * permission is requested, the app label and version name, and which external cache directory to
 * use. Package lookups use the app's own package name, and a lookup failure is absorbed, so
 * callers get false or an empty PackageInfo rather than an exception.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;

import app.util.storage.StorageUtils;

import java.io.File;

/**
 * Utility class for common app device methods
 */
public final class AppUtils {

    private static final Uri MARKET_URI = Uri.parse("market://details");

    private static final Uri PLAY_STORE_URI = Uri.parse("https://play.google.com/store/apps/details");

    private static int cachedValue = -1;

    /**
     * Looks only at the permissions listed as requested in the package info, not at whether they
     * were granted.
     */
    public static boolean hasPermission(final Context ctx, final String permission) {
        try {
            final PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS);
            // The array is null when the package requests no permissions, and the method then
            // falls through to false.
            if (info.requestedPermissions != null) {
                for (final String perm : info.requestedPermissions) {
                    if (TextUtils.equals(perm, permission)) {
                        return true;
                    }
                }
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // Ignore this, we should always find ourselves
        }
        return false;
    }

    /**
     * Returns the last mounted directory among the external cache dirs.
     *
     * @param context      context instance
     * @param internalTemp whether to fall back to the internal cache dir
     */
    @Nullable
    public static File getExternalCacheDir(final Context context, boolean internalTemp) {
        File res = null;

        File[] externalDirs = ContextCompat.getExternalCacheDirs(context);
        if (externalDirs != null) {
            // Every directory that passes the check overwrites res, so the last one in array order
            // wins; with [primary, sdcard] both mounted, the sdcard directory is returned.
            for (File file : externalDirs) {
                // sometimes the return arrays also contain nulls...
                if (file != null) {
                    try {
                        if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file))
                                && StorageUtils.getTotalSpace(file) > Long.MIN_VALUE) {
                            res = file;
                        }
                    } catch (Exception e) {
                        // A directory whose state or space check throws is logged and skipped, and
                        // res keeps the previous match.
                        Log.e("AppsUtil", "Unable to analyze cache dir " + file.getName(), e);
                    }
                }
            }
        }

        // fallback to internal cache
        if (res == null && internalTemp) {
            // Reached only when no external directory qualified; if internalTemp is false, the
            // method returns null instead.
            res = context.getCacheDir();
        }

        return res;
    }

    public static String getAppLabel(final Context ctx) {
        // Resolves the label through its string resource id, so the result follows the current
        // locale's resources.
        return ctx.getString(ctx.getApplicationInfo().labelRes);
    }

    public static String getVersionName(final Context ctx) {
        final PackageInfo pkgInfo = getPackageInfo2(ctx);
        // Can be null, including when getPackageInfo2 fell back to an empty PackageInfo.
        return pkgInfo.versionName;
    }

    /**
     * Flag 0 requests no optional sections, so only the basic fields such as versionName are
     * filled.
     */
    public static PackageInfo getPackageInfo2(final Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // Return some default object, to avoid returning null.
            return new PackageInfo();
        }
    }

}
