/*
 * Exposes WebViewClient's default behaviour through a public no-argument constructor.
 */
package app.webclient;

import android.webkit.WebViewClient;

public class PlainWebViewClient extends WebViewClient {
    public PlainWebViewClient() {
        super();
    }
}
