/*
 * Fetches the auto discussions for the id in an IdRequest key, without paging or logging, and maps
 * the body through ListMapper to its BufferedSource.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import com.talrania.api.model.IdRequest

import okio.BufferedSource

import io.reactivex.Single

class IdLookupFetcher<Raw, Key : Any>(private val repository: ContentRepository) : Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource> = repository.imageLoader
        .getAutoDiscussions((key as IdRequest).id)
        .map(ListMapper)
}
