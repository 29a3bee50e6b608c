/*
 * Turns a list view model into the DiffCallback used by DiffPagerAdapter, handing each container
 * comparison to the view model's areContentsTheSame.
 */
package app.list2

import app.list.Container

internal class ItemDiffCallback(
    private val listViewModel: PagedListViewModel<*>
) : DiffCallback<Container<*>> {
    override fun areContentsTheSame(
        oldItem: Container<*>,
        newItem: Container<*>
    ): Boolean {
        return listViewModel.areContentsTheSame(
            oldItem,
            newItem
        )
    }
}
