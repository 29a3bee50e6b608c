/*
 * Loads every page of a persona's game master relations from the cached relation store and turns
 * them into users. If a pending user is given, it is added and the list is sorted by first name.
 */
package app.callback3

import android.content.Context
import app.cache2.ContentRepository
import app.network2.loadAllPages
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.RelationRequest
import com.talrania.persona.model.UserRelation
import app.list.DataLoader
import com.talrania.user.model.User
import io.reactivex.Single

internal class GamemasterRelationLoader(
    context: Context,
    private val personaId: Int,
    private val pendingUser: User?,
) : DataLoader<User> {
    private val pageLoader: PagedFetcher<PagedResponse<UserRelation>, RelationRequest> =
        ContentRepository.getInstance(context).personaRelations

    override fun getPageLoader(refresh: Boolean): Single<List<User>> {
        // Each page request is built from the store's page key and size, always with the
        // "gamemaster" filter.
        return pageLoader.loadAllPages(refresh) { pageKey, pageSize ->
            RelationRequest(personaId, pageSize, pageKey, "gamemaster")
        }
            .map { relations: List<UserRelation> ->
                ArrayList<UserRelation>().apply {
                    addAll(relations)
                    // The pending user is wrapped with 0 as the relation's first argument. Sorting
                    // happens only in this case, for example Bea, Dan plus Cal gives Bea, Cal,
                    // Dan, and null first names sort first.
                    pendingUser?.let { user ->
                        add(UserRelation(0, user))
                        sortWith { o1: UserRelation, o2: UserRelation -> compareValues(o1.user?.firstName, o2.user?.firstName) }
                    }
                }.mapNotNull { it.user }
            }
    }

    override fun hasMore(): Boolean = false

}
