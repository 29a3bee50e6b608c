/*
 * A base for list view models that hold at most 100 items. A refresh replaces the list with the
 * first 100 items, an append fills only the room left, and paging stops at 100.
 */
package app.popular

import android.app.Application
import app.mixlist.PagedListViewModel
import com.talrania.api.model.Indexed

abstract class PagedViewModel<T : Indexed<Int>>(application: Application): PagedListViewModel<T>(application) {

    private var endReached = false

    override fun submitItems(refresh: Boolean, items: List<T>) {
        if(refresh){
            innerData.setAll(items.take(100))
        } else {
            // For example, with 80 items held and a page of 30, take(20) brings the list to
            // exactly 100.
            innerData.addAll(items.take(100 - innerData.size))
        }
    }

    override fun isBannerEnabled(): Boolean = endReached

    override fun hasMore(): Boolean = super.hasMore() && innerData.size < 100
}
