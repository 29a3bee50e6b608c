/*
 * Loads suggestions and maps them through ListMapper; the Store key is ignored.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import io.reactivex.Single

internal class UnitFetcher(private val repository: ContentRepository) : Fetcher<Any, Any> {

    override fun fetch(key: Any): Single<Any> {
        // Because the key is never read, every key leads to the same request.
        val response = repository.imageLoader.getSuggestions()
        return response.map<Any>(ListMapper)
    }
}
