package app.webview

/**
 * Class used to check if an url or request should be intercepted.
 */
internal class UrlMatcher(
    /** The url used in production.  */
    private val prodUrl: String,
    /** The prefix of a url to intercept.  */
    private val prefix: String?,
    /** Set if a cache-busting timestamp should be added.  */
    private val cacheBust: Boolean
) {

    /** Check if an url should be intercepted by this matcher.
     * @param url the url to check
     * @return true if the url should be intercepted, false otherwise
     */
    fun matches(url: String): Boolean {
        // With a null prefix only an exact prodUrl match counts.
        return (prodUrl == url || prefix != null && url.startsWith(prefix))
    }

    /** Returns the actual url to load, with cache busting if needed.
     * @return the url to load
     */
    val url: String
        get() = if (cacheBust && prefix != null) {
            "$prefix?${System.currentTimeMillis()}"
        } else {
            // Used when cacheBust is off or prefix is null; otherwise prefix plus current millis
            // is loaded.
            prodUrl
        }
}
