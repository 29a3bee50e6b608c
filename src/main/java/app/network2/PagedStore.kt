package app.network2

import com.talrania.api.model.Indexed
import com.talrania.api.model.Paged
import com.talrania.api.model.PagedResponse
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Fetch and return all the pages as a single list
 */
fun <T : Indexed<Int>, R : Paged> PagedFetcher<PagedResponse<T>, R>.loadAllPages(refresh: Boolean = false, requestCreator: (Int?, Int) -> R): Single<List<T>> =
        getPageAndNext(refresh, requestCreator = requestCreator)
                .concatMap { Observable.fromIterable(it.records.orEmpty()) } // flattens
                .toList()

/**
 * Transforms a relative rest api for paging into a rx stream
 */
private fun <T : Indexed<Int>, R : Paged> PagedFetcher<PagedResponse<T>, R>.getPageAndNext(refresh: Boolean, itemStart: T? = null, requestCreator: (Int?, Int) -> R): Observable<PagedResponse<T>> =
        // pages are requested with 200 records each
        requestCreator(itemStart?.id, 200).let {
            // With refresh, every page is requested through fetch; otherwise through get.
            when {
                refresh -> fetch(it)
                else -> get(it)
            }
        }
                .toObservable()
                // Get the new page of T from the connection
                .concatMap { page ->
                    // Emit this page, then continue with the pages after its last record
                    if (page.meta?.hasMore == true && page.records?.iterator()?.hasNext() == true) {
                        // The next request starts from the id of this page's last record.
                        Observable.just(page).concatWith(getPageAndNext(refresh, page.records?.last(), requestCreator))
                    } else {
                        Observable.just(page)
                    }
                }
