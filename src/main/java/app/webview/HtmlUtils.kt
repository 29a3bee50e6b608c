/*
 * Normalizes HTML into a full document and injects script tags at the start or end of its head,
 * falling back to the document edges.
 */
package app.webview

internal object HtmlUtils {
    @JvmStatic
    fun normalizeHtml(source: String): String {
        var html = source
        val symbols = arrayOf<String>("<html", "<head", "</head>", "<body", "</body>", "</html>")
        for (symb in symbols) {
            // The case-insensitive replace lowercases these tags, so <HEAD> becomes <head> and the
            // case-sensitive checks below match.
            html = html.replace(symb, symb, true)
        }
        // A fragment without <html is wrapped in a doctype page with a fixed-scale viewport and a
        // centred, margin-free body.
        if (!html.contains("<html")) {
            html = "<!DOCTYPE html><html>" +
                    "<head><meta name=\"viewport\" content=" +
                    "\"initial-scale=1.0, minimum-scale=1.0, " +
                    "maximum-scale=1.0, user-scalable=no\"/></head>" +
                    "<body style=\"text-align:center;margin:0\">$html</body></html>"
        }
        if (!html.contains("</head>")) {
            html = html.replace("<body", "<head></head><body")
        }
        return html
    }

    @JvmStatic
    fun injectScript(source: String, scriptContent: String, first: Boolean) =
        injectScriptElement("<script>$scriptContent</script>", source, first)

    @JvmStatic
    fun injectScriptUrl(source: String, scriptUrl: String, first: Boolean) =
        injectScriptElement("<script src=\"$scriptUrl\"></script>", source, first)

    @JvmStatic
    private fun injectScriptElement(script: String, html: String, first: Boolean): String {
        var html = html
        html = if (first)
            // Inserted after the head start tag; escapeReplacement keeps dollar signs or
            // backslashes in the script literal.
            Regex("(<head[^>]*>)").replace(html, "$1" + Regex.escapeReplacement(script))
        else
            html.replace("</head>", "$script</head>")
        if (!html.contains(script)) {
            // With no head found, the bare script is prepended or appended.
            html = if (first) script + html else html + script
        }
        return html
    }
}
