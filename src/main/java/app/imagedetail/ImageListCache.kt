/*
 * Keeps image lists in a concurrent map under random UUID keys: store returns the key, and
 * takeImages removes the entry as it reads it.
 */
package app.imagedetail

import com.talrania.content.post.model.ImageWithPost
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

// Hands image lists between screens under a one-time token
object ImageListCache {
    /**
     * An unknown or already taken token yields an empty list; the cast to List<T> is unchecked, so
     * element types are not verified.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ImageWithPost> takeImages(token: String): List<T> =
            pendingLists.remove(token) as? List<T> ?: emptyList()

    fun store(images: List<ImageWithPost>): String {
        val key = UUID.randomUUID().toString()
        pendingLists.put(key, images)
        return key
    }

    private val pendingLists = ConcurrentHashMap<String, List<ImageWithPost>>()
}
