/*
 * Searches tags by the query, onlyFriends flag and profileId in a TagRequest key, without logging,
 * and maps the body through ContentMapper to its BufferedSource.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import com.talrania.api.model.TagRequest

import okio.BufferedSource

import io.reactivex.Single

class TagSearchFetcher<Raw, Key : Any>(private val repository: ContentRepository) : Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        val request = key as TagRequest
        return repository.imageLoader.searchTags(request.query, request.onlyFriends, request.profileId)
            .map(ContentMapper)
    }
}
