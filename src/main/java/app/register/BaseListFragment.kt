/*
 * Sealed base list screen for choosing personas: on create it feeds the header view model's title
 * data into the list view model's query. It also supplies a plain, non-swipeable list setup and an
 * adapter whose rows come from the subclass's createItem. Each row's selected flag is looked up by
 * item id in the list view model, so selection state lives there and not in the rows.
 */
package app.register

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import com.talrania.R
import com.talrania.persona.model.Persona
import app.list.ItemViewModel
import app.list.ListSetup

sealed class BaseListFragment<Item : Persona, LVM : PersonaListViewModel<Item>> :
  app.list.BaseListFragment<Item, LVM>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Observed with the fragment as lifecycle owner, so every title change re-queries the list for
    // as long as the fragment is alive.
    createHeaderViewModel().getTitleData().observe(this, Observer { viewModel.setQuery(it) })
  }

  override fun createConfig(): ListSetup = FooterAdapter(requireContext())

  override fun createAdapter(): DefaultAdapter = ItemFactory()

  protected abstract fun createHeaderViewModel(): RegisterViewModel<Item>

  protected abstract fun createItem(item: Item, position: Int,
      isSelected: Boolean): ItemViewModel<Item>

  private class FooterAdapter(context: Context) : ListSetup(context) {
    override val isSwipeEnabled: Boolean = false
    @LayoutRes override fun getLayoutRes(): Int = R.layout.simple_list
  }

  private inner class ItemFactory : DefaultAdapter() {
    @LayoutRes override fun getLayoutRes(viewType: Int) = R.layout.item_register_persona

    override fun createItemContent(item: Item, viewType: Int) =
        createItem(item, viewType, (viewModel as PersonaListViewModel<Item>).containsId(item.id))
  }
}
