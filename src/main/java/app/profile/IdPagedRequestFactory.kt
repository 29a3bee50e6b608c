/*
 * Builds an IdPagedRequest from the stored pageSize, the given count and the nullable lastId.
 */
package app.profile

import com.talrania.api.model.IdPagedRequest

private class IdPagedRequestFactory(private val pageSize: Int) : Function2<Int?, Int, IdPagedRequest> {
    override fun invoke(lastId: Int?, count: Int): IdPagedRequest {
        return IdPagedRequest(pageSize, count, lastId)
    }
}
