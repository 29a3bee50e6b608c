package app.config

/**
 * Where an ad is served from: the ad server's page, format and site ids (string resources, or the width and
 * height of a native slot as the list screens pass them).
 */
data class AdRequestConfig(
    val pageId: String,
    val formatId: String,
    val siteId: String? = null
)
