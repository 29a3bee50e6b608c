package urls

import android.net.Uri

/**
 * Recognises YouTube video links (youtube.com/watch?v=, youtu.be/, /embed/, /shorts/, /v/) and
 * reads the video id out of them.
 */
object YoutubeUtils {

    private val hosts = setOf("youtube.com", "www.youtube.com", "m.youtube.com", "youtu.be", "www.youtube-nocookie.com")
    private val pathPrefixes = listOf("embed", "shorts", "v")

    fun isYoutubeUrl(url: String): Boolean = extractVideoId(url) != null

    /** The video id of a YouTube link, or null for any other URL. */
    fun extractVideoId(url: String): String? {
        val uri = Uri.parse(url.trim())
        val host = uri.host?.lowercase() ?: return null
        if (host !in hosts) return null
        val segments = uri.pathSegments
        val id = when {
            host == "youtu.be" -> segments.firstOrNull()
            segments.firstOrNull() == "watch" -> uri.getQueryParameter("v")
            segments.size >= 2 && segments[0] in pathPrefixes -> segments[1]
            else -> null
        }
        return id?.takeIf { it.isNotBlank() }
    }
}
