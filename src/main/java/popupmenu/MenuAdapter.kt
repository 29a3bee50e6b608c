/*
 * Lets a list show the visible items of a MenuBuilder as rows. Each row is a PopupMenuItemBinding
 * bound to a MenuItemModel built from the MenuItemImpl at that position. Positions index
 * menu.visibleItems, so the count and items follow the menu's current visibility. The item ID is
 * simply the position.
 */
package popupmenu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.databinding.DataBindingUtil
import app.databinding.PopupMenuItemBinding

/**
 * MenuBuilder and MenuItemImpl are library-restricted classes, so the lint check is suppressed.
 */
@SuppressLint("RestrictedApi")
class MenuAdapter(
        val menu: MenuBuilder,
        private val layoutInflater: LayoutInflater
) : BaseAdapter() {

    override fun getItem(position: Int): MenuItemImpl {
        return menu.visibleItems[position]
    }

    override fun getCount() = menu.visibleItems.size

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only if it carries a binding; otherwise a new row is inflated
        // without attaching it to parent.
        val view = convertView
                ?.let { DataBindingUtil.getBinding<PopupMenuItemBinding>(convertView) }
                ?: PopupMenuItemBinding.inflate(layoutInflater, parent, false)
        view.setItem(getItem(position)?.let { MenuItemModel(it, position) })
        // Applies the new item immediately so the returned view already shows it.
        view.executePendingBindings()
        return view.root
    }
}
