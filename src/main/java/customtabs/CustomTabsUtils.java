/*
 * Picks the browser package for custom tabs by asking the PackageManager which activities view an
 * http link and which of them also offer the custom-tabs service. The default handler is
 * preferred, then the first supporting handler in query order.
 */
package customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

/**
 * Finds the browser that opens custom tabs.
 */
public final class CustomTabsUtils {

    /**
     * Holds only a static method, so it is never instantiated.
     */
    private CustomTabsUtils() {
    }

    /**
     * The package of the default browser when it supports custom tabs, else of the first browser that does;
     * null when none does.
     */
    @Nullable
    public static String findPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultHandler = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultHandler != null && defaultHandler.activityInfo != null
                ? defaultHandler.activityInfo.packageName : null;

        String firstSupporting = null;
        List<ResolveInfo> handlers = pm.queryIntentActivities(viewIntent, 0);
        // A handler counts only when its package answers the custom-tabs service action; e.g. with
        // handlers A and B both supporting and B the default, B is returned; were B unsupported, A
        // would be.
        for (ResolveInfo info : handlers) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                if (info.activityInfo.packageName.equals(defaultPackage)) {
                    return defaultPackage;
                }
                if (firstSupporting == null) {
                    firstSupporting = info.activityInfo.packageName;
                }
            }
        }
        return firstSupporting;
    }
}
