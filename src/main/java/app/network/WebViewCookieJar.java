/*
 * Backs the HTTP client's cookie storage with the WebView CookieManager. A single eagerly created
 * instance looks up the manager and repeats the lookup on later calls while it is still missing.
 * Without a manager, loads return an empty list and saves do nothing. Loads split the stored
 * cookie string on semicolons and parse each part; saves write each cookie's string form.
 */
package app.network;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import http.CookieStorage;
import http.HttpAddress;
import http.WebCookie;

public class WebViewCookieJar implements CookieStorage {
    @Nullable
    private CookieManager cookieManager = null;

    @NonNull
    private static WebViewCookieJar instance = new WebViewCookieJar();

    private WebViewCookieJar() {
        getCookieManager();
    }

    private CookieManager getCookieManager() {
        if (cookieManager == null) {
            // CookieManager.getInstance can throw, for example when WebView is unavailable; the
            // error is swallowed and the field stays null.
            try {
                cookieManager = CookieManager.getInstance();
            } catch (Throwable t) {
            }
        }
        return cookieManager;
    }

    @NonNull
    public static WebViewCookieJar getInstance() {
        return instance;
    }

    @Override
    @NonNull
    public List<WebCookie> loadCookies(@NonNull HttpAddress url) {
        final String urlString = url.toUrlString();
        CookieManager cookieManager = getCookieManager();
        final String cookiesStr = (cookieManager != null) ? cookieManager.getCookie(urlString) : null;
        if (cookiesStr == null || cookiesStr.isEmpty()) {
            return Collections.emptyList();
        }

        // "a=1; b=2" gives two parts, each parsed against the URL; parts for which parse returns
        // null are skipped.
        String[] cookieHeaders = cookiesStr.split(";");
        final List<WebCookie> cookies = new ArrayList<>(cookieHeaders.length);

        for (String header : cookieHeaders) {
            final WebCookie cookie = WebCookie.parse(url, header);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveCookies(@NonNull HttpAddress url, @NonNull List<WebCookie> cookies) {
        String urlString = url.toUrlString();
        CookieManager cookieManager = getCookieManager();
        if (cookieManager != null) {
            for (WebCookie cookie : cookies) {
                cookieManager.setCookie(urlString, cookie.toString());
            }
        }
    }
}
