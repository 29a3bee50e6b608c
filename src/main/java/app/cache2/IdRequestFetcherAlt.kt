/*
 * Loads a single profile by the id in an IdRequest and maps the reply through ListMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.IdRequest
import io.reactivex.Single

internal class IdRequestFetcherAlt(private val repository: ContentRepository) : Fetcher<Any, Any> {

    override fun fetch(key: Any): Single<Any> {
        // The key must be an IdRequest; otherwise the cast throws.
        val response = repository.imageLoader.getProfile((key as IdRequest).id)
        return response.map<Any>(ListMapper)
    }
}
