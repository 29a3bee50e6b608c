/*
 * Fetches a single user profile for the id in an IdRequest key, without paging or logging, and
 * returns its response body as a BufferedSource through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import com.talrania.api.model.IdRequest

import okio.BufferedSource

import io.reactivex.Single

class IdQueryFetcher<Raw, Key : Any>(private val repository: ContentRepository) : Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        val request = key as IdRequest
        return repository.imageLoader.getUserProfile(request.id)
            .map(ItemMapper)
    }
}
