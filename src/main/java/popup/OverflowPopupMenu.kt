/*
 * Shows a menu's items in a ListPopupWindow anchored to a view and sized to its widest row. Fill
 * menu through inflate or directly before calling show. Each call to show builds a fresh
 * MenuAdapter and window. Tapping a row passes that row's item to the listener, if one is set, and
 * then dismisses the popup.
 */
package popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MenuRes
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.PopupMenu
import popupmenu.MenuAdapter

/**
 * An overflow menu anchored to a view, like PopupMenu, whose rows are drawn by [MenuAdapter]
 * (icon and title, layout item_popup_menu_item). Only visible items get a row.
 */
@SuppressLint("RestrictedApi")
class OverflowPopupMenu(private val context: Context, private val anchor: View) {

    val menu: MenuBuilder = MenuBuilder(context)

    private var menuItemClickListener: PopupMenu.OnMenuItemClickListener? = null

    fun inflate(@MenuRes menuRes: Int) {
        SupportMenuInflater(context).inflate(menuRes, menu)
    }

    fun setOnMenuItemClickListener(listener: PopupMenu.OnMenuItemClickListener?) {
        menuItemClickListener = listener
    }

    fun show() {
        val adapter = MenuAdapter(menu, LayoutInflater.from(context))
        val popup = ListPopupWindow(context)
        popup.setAdapter(adapter)
        popup.anchorView = anchor
        // A modal popup takes all touch input, and a touch outside its content dismisses it.
        popup.isModal = true
        // The window would otherwise take the anchor's width; the measured value fits the widest
        // row instead.
        popup.setContentWidth(measureContentWidth(adapter))
        popup.setOnItemClickListener { _, _, position, _ ->
            menuItemClickListener?.onMenuItemClick(adapter.getItem(position))
            popup.dismiss()
        }
        popup.show()
    }

    // widest row, as PopupMenu sizes its list
    private fun measureContentWidth(adapter: MenuAdapter): Int {
        val parent = FrameLayout(context)
        // UNSPECIFIED specs let each row report its natural size with no limit.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var width = 0
        for (position in 0 until adapter.count) {
            val row = adapter.getView(position, null, parent)
            // Rows that come back without layout params get WRAP_CONTENT ones before they are
            // measured.
            if (row.layoutParams == null) {
                row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            row.measure(widthSpec, heightSpec)
            width = maxOf(width, row.measuredWidth)
        }
        return width
    }
}
