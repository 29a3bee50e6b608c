/*
 * isTablet returns the boolean resource ResourceIdsAlpha.secondId from the context's resources.
 */
package app.player2;

import android.content.Context;

import app.res.ids.ResourceIdsAlpha;

public class ResourceUtils {

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(ResourceIdsAlpha.secondId);
    }
}
