/*
 * Exposes WebChromeClient's default behaviour through a public no-argument constructor.
 */
package app.webclient;

import android.webkit.WebChromeClient;

public class PlainWebChromeClient extends WebChromeClient {
    public PlainWebChromeClient() {
        super();
    }
}
