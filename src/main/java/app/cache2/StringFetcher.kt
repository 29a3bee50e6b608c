/*
 * Autocompletes friend names from a raw query string and maps the reply through ContentMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import io.reactivex.Single

internal class StringFetcher(private val repository: ContentRepository) : Fetcher<Any, Any> {

    override fun fetch(key: Any): Single<Any> {
        // The key must be a String; otherwise the cast throws.
        val response = repository.imageLoader.autocompleteFriends(key as String)
        return response.map<Any>(ContentMapper)
    }
}
