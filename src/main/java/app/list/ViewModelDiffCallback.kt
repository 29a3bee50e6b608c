/*
 * Lets DiffUtil compare list containers by passing both identity and content checks to the owning
 * list view model.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil

class ViewModelDiffCallback(private val viewModel: BaseListViewModel<*>) : DiffUtil.ItemCallback<Container<*>>() {

    override fun areContentsTheSame(oldItem: Container<*>, newItem: Container<*>)
			= viewModel.isContentChanged(oldItem, newItem)

    override fun areItemsTheSame(oldItem: Container<*>, newItem: Container<*>)
			= viewModel.areItemsTheSame(oldItem, newItem)
}
