/*
 * Pages a persona's relations, by default its members that are not banned, from the
 * personaRelations store. The key built from the constructor values carries the role and banned
 * filters into every RelationRequest, while the FeedRequest made for the key holds only the
 * persona id. Each loaded page is then stripped of relations whose role is none.
 */
package app.persona.ui

import com.nytimes.android.external.store3.base.impl.Store
import android.content.Context
import app.cache2.FeedRequest
import app.list.PagedLoader
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.RelationRequest
import com.talrania.persona.model.UserRelation

class PersonaRelationsPager(context: Context,
                            private val personaId: Int,
                            private val role: String? = "member",
                            private val banned: Boolean? = false) : PagedLoader<MembersKey, RelationRequest, Int, UserRelation>(context,
    "personaRelations") {
    private val relationsCall = store.personaRelations

    /**
     * Keeps the original order in a new list; because rows are dropped after loading, a page can
     * hold fewer items than the page size, or none at all.
     */
    private object NonNoneRelationFilter : (List<UserRelation>)->List<UserRelation> {
        override fun invoke(value: List<UserRelation>): List<UserRelation> {
            val filtered = ArrayList<UserRelation>()
            for (v in value) {
                if (v.role!="none") {
                    filtered.add(v)
                }
            }
            return filtered
        }
    }

    override fun createPageSource(): Store<PagedResponse<UserRelation>, RelationRequest> = relationsCall

    override fun createRequest(key: MembersKey, pageSize: Int?, offset: Int) = RelationRequest(key.personaId, offset, pageSize, key.role, key.banned)

    override fun newKeyRequest(key: MembersKey): FeedRequest = FeedRequest(storeName, key.personaId)

    override fun getKeys(): io.reactivex.Single<MembersKey> = io.reactivex.Single.just(MembersKey(personaId, role, banned))

    override fun loadPage(forceNetwork: Boolean): io.reactivex.Single<List<UserRelation>> =
            super.loadPage(forceNetwork).map(NonNoneRelationFilter)

}
