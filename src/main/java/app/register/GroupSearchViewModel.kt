/*
 * Supplies group lists for the register screen. Without a query it asks the popular store for one
 * page of 50; with a query it asks the search store for 50 matches. In both cases a null records
 * list becomes an empty list.
 */
package app.register

import android.app.Application
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.SearchRequest
import com.talrania.persona.model.Group
import io.reactivex.Single

class GroupSearchViewModel(application: Application) : PersonaListViewModel<Group>(application) {
  private val popularStore: PagedFetcher<PagedResponse<Group>, PagedRequest> =
      getRepository().popularGroups
  private val searchStore: PagedFetcher<PagedResponse<Group>, SearchRequest> =
      getRepository().groupsSearchStore

  override fun fetchAllPersonas(): Single<List<Group>> = popularStore.get(PagedRequest(50))
      .map { it.records.orEmpty() }

  override fun fetchPersonasByQuery(suggestion: String): Single<List<Group>> = searchStore.get(
      SearchRequest(suggestion, 50))
      .map { it.records.orEmpty() }
}
