/*
 * Fetches one page of profiles of type game for the id in an IdPagedRequest key, sorted on
 * profile_name, and returns the body's BufferedSource through ItemMapper for the Store to parse.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.SortParameters

import okio.BufferedSource

import io.reactivex.Single

class GameSortedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        // Keys of any other type throw ClassCastException here.
        val request = key as IdPagedRequest
        val sort = SortParameters.makeSortParameter("profile_name" to true)
        return repository.imageLoader.getUserProfiles(request.id, "game", sort, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
