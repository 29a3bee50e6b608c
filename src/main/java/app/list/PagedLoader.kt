package app.list

import android.content.Context
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.Indexed
import com.talrania.api.model.Paged
import com.talrania.api.model.PagedResponse
import io.reactivex.Single

abstract class PagedLoader<K : Any, Req : Paged, I, Res : Indexed<I>>(
        context: Context,
		protected val storeName: String,
        initialData: List<Res> = emptyList(),
        initialPageSize: Int = 20): PagedSource<Res>(initialData, initialPageSize) {

	protected val store = ContentRepository.getInstance(context)
	protected abstract fun createPageSource(): PagedFetcher<PagedResponse<Res>, Req>
	/** The stored info to invalidate on refresh; [createConfig] is another name of it (a loader overrides one). */
	protected open fun newKeyRequest(key: K): FeedRequest = createConfig(key)
	protected open fun createConfig(key: K): FeedRequest = FeedRequest(storeName, key)
	/** The request of one page; [buildRequest] is another name of it (a loader overrides one of the two). */
	protected open fun createRequest(key: K, id: I?, limit: Int): Req = buildRequest(key, id, limit)
	protected open fun buildRequest(key: K, lastKey: I?, pageSize: Int): Req = createRequest(key, lastKey, pageSize)
	protected abstract fun getKeys(): Single<K>

	/**
	 * A refresh first invalidates the stored info for the key, then fetches. A later page uses get
	 * with the last item's id as cursor.
	 */
	override fun fetchPage(refresh: Boolean, lastItem: Res?, limit: Int, timestamp: String?): Single<PagedResponse<Res>> = getKeys()
			.flatMap { key ->
				if(refresh) store.invalidateStoreInfos(newKeyRequest(key))
						.andThen(createPageSource().fetch(
										createRequest(key, lastItem?.id, limit)))
	            else createPageSource().get(
			            createRequest(key, lastItem?.id, limit))
			}

}
