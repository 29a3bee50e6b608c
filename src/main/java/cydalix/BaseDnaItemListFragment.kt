/*
 * Shared list screen for DnaItem lists: the fragment copies the preselected item from the activity
 * intent into its view model, then builds one row model per item with a fixed layout and the
 * subclass's view mode, and row taps go back to that view model.
 */
package cydalix

import android.content.Context
import app.list.BaseListFragment
import app.list.ListSetup
import com.talrania.R
import com.talrania.user.model.DnaItem

sealed class BaseDnaItemListFragment<LVM : DnaItemListViewModel> : BaseListFragment<DnaItem, LVM>() {

    override fun startLoad() {
        // Assigning through the setter also runs the view model's onStart, so this starts loading
        // even when the extra is absent and null is stored.
        viewModel.selectedItem = activity?.intent?.getParcelableExtra("selectedItem")
    }

    protected abstract fun getViewMode(): Int

    override fun createConfig(): ListSetup = DnaItemLayoutManager(requireContext())

    override fun createAdapter() = DnaItemAdapterFactory()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    abstract override fun clearViews()


    inner class DnaItemAdapterFactory : DefaultAdapter() {

        // A row counts as selected when its id equals the stored selection's id, so an item copied
        // through the intent still matches.
        override fun createItemContent(item: DnaItem, position: Int) =
                DnaItemViewModel(
                        item,
                        position,
                        viewModel.selectedItem?.id == item.id,
                        getViewMode(),
                        viewModel)

        override fun getLayoutRes(position: Int) = R.layout.item_common_content
    }

    internal class DnaItemLayoutManager(context: Context) : ListSetup(context) {

        override val isSwipeEnabled: Boolean = false
    }
}
