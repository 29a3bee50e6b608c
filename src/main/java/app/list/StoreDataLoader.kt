/*
 * Loads one unpaged list from a Store. The key becomes a request, a refresh fetches anew while a
 * normal load may use the cache, and loadItems turns the response into items.
 */
package app.list

import android.content.Context
import app.cache2.ContentRepository
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import io.reactivex.Single

abstract class StoreDataLoader<K : Any, Req : Any, SR, Res>(context: Context) : DataLoader<Res> {

	protected val store: ContentRepository = ContentRepository.getInstance(context)

	protected abstract val source: PagedFetcher<SR, Req>
	protected abstract fun toRequest(key: K): Req
	protected abstract val keys: Single<K>
	protected abstract fun loadItems(response: SR): Single<List<Res>>

	/**
	 * Always false, so a single load yields the whole list.
	 */
	override fun hasMore() = false

	override fun getPageLoader(refresh: Boolean): Single<List<Res>> {
		return keys
				.flatMap {
					if(refresh) source.fetch(toRequest(it))
					else source[toRequest(it)]
				}
				.flatMap(this::loadItems)
	}

}
