/*
 * Specializes the paged loader for Int keys, building each page request from the key, the page
 * size and the last item's Int id.
 */
package app.list

import android.content.Context
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.Indexed

abstract class IdPagedLoader<Res : Indexed<Int>>(
		context: Context,
		storeName: String,
		initialData: List<Res> = emptyList(),
				initialPageSize: Int = 20) :
		PagedLoader<Int, IdPagedRequest, Int, Res>(context, storeName, initialData, initialPageSize) {

	/**
	 * Overriding this one of the paired request builders ends their delegation to each other.
	 */
	override fun createRequest(key: Int, id: Int?, limit: Int): IdPagedRequest =
			IdPagedRequest(key, limit, id)
}
