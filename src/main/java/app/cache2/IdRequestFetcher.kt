/*
 * Loads a single post by the id in an IdRequest and maps the reply through ListMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.IdRequest
import io.reactivex.Single

internal class IdRequestFetcher(private val repository: ContentRepository) : Fetcher<Any, Any> {

    override fun fetch(key: Any): Single<Any> {
        // No paging fields are involved; only the id is sent.
        val response = repository.imageLoader.getPost((key as IdRequest).id)
        return response.map<Any>(ListMapper)
    }
}
