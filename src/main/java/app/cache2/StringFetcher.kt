package app.cache2

import app.cache.RawLoader
import wh.w_2

internal class StringFetcher(private val repository: ContentRepository) : RawLoader {

    override fun load(key: Any): w_2<Any> {
        // The key itself is the autocomplete text; a non-String key throws.
        val response = repository.imageLoader.autocompleteFriends(key as String)
        return response.x<Any>(ContentMapper)
    }
}
