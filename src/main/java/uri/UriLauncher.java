/*
 * Contract for opening a Uri from a Context, with failures reported as LaunchException.
 */
package uri;

import android.content.Context;
import android.net.Uri;

import launch.LaunchException;

public interface UriLauncher {
    void launch(Context context, Uri uri, boolean fromSession) throws LaunchException;
}
