/*
 * Single-method callback that is handed a Uri when one is received.
 */
package app.post.ui;

import android.net.Uri;

public interface UriCallback {
    void onUriReceived(Uri uri);
}
