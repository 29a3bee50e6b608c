/*
 * URL helpers for base-url extraction, bracketed macro substitution and percent-encoding of query
 * parameters.
 */
package app.webview

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

internal object UrlUtils {

    @JvmStatic
    fun getBaseUrl(urlString: String?): String? {
        try {
            val url = URL(urlString)
            return url.protocol + "://" + url.host + url.path.substring(0, url.path.indexOf("/") + 1)
        } catch (e: MalformedURLException) {
        }
        return null
    }

    @JvmStatic
    fun replaceMacros(url: String, macros: Map<String, String>): String {
        var url = url
        if (macros.isEmpty()) {
            return url
        }

        for ((name, value) in macros) {
            // Replaces every [name] token with its value.
            url = url.replace("[$name]", value)
        }
        return url
    }

    @JvmStatic
    fun encodeParameter(parameter: String): String {
        try {
            // Spaces become %20 instead of +; a literal + is already encoded as %2B.
            return URLEncoder.encode(parameter, "UTF-8").replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return parameter
    }
}
