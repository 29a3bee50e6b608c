/*
 * Backslash-escapes single quotes not already preceded by a backslash: it's becomes it\'s.
 */
package app.webview

internal object JsEscaper {
    @JvmStatic
    fun escapeSingleQuotes(stringToEscape: String) = Regex("(?<!\\\\)'").replace(stringToEscape, "\\\\'")
}
