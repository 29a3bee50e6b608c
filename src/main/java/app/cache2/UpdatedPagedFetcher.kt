/*
 * Fetches one page of a user's upvotes for the id in an UpPagedRequest key, passing lastUpDate and
 * the fixed ApiService.USER_UPVOTES_FILTER, and returns the body's BufferedSource.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.UpPagedRequest

import app.api.ApiService
import okio.BufferedSource

import io.reactivex.Single

class UpdatedPagedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        // Other key types throw ClassCastException here.
        val request = key as UpPagedRequest
        return repository.imageLoader.getUserUpvotes(request.id, request.lastLoaded, request.nbItems, request.lastUpDate, ApiService.USER_UPVOTES_FILTER)
            .map(ItemMapper)
    }
}
