package app.cache2

import app.cache.RawLoader
import wh.w_2

internal class UnitFetcher(private val repository: ContentRepository) : RawLoader {

    /**
     * The key is never read; every call fetches the same suggestions.
     */
    override fun load(key: Any): w_2<Any> {
        val response = repository.imageLoader.getSuggestions()
        return response.x<Any>(ListMapper)
    }
}
