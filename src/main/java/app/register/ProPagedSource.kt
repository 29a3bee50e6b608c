/*
 * Pages through a user's pros from the user pros store, with an initial page size of 50. The only
 * key is the user id given at construction. Each request asks for the "popular" sort and passes on
 * whatever lastId the loader supplies.
 */
package app.register

import android.content.Context
import app.list.PagedLoader
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.SortedIdPagedRequest
import com.talrania.persona.model.Pro
import io.reactivex.Single

class ProPagedSource(context: Context, private val userId: Int) :
  PagedLoader<Int, SortedIdPagedRequest, Int, Pro>(context, "userPros", initialPageSize = 50) {
  private val proStore = store.userPros

  override fun createRequest(userId: Int, lastId: Int?, pageSize: Int): SortedIdPagedRequest =
      SortedIdPagedRequest(userId, "popular", pageSize, lastId)

  override fun createPageSource(): PagedFetcher<PagedResponse<Pro>, SortedIdPagedRequest> =
      proStore

  override fun getKeys(): Single<Int> = Single.just(userId)
}
