package app.binding

import android.view.MenuItem
import mentions.MentionDisplay

// Listener types of the binding adapters in BindingAdaptersKt.kt; the bindings pass the generated
// listeners of the `listeners` package.

/** app:onActionDone: the keyboard's done action. */
fun interface ActionDoneListener {
    fun onDone()
}

/** app:onMentionAdd: a mention inserted in the text (range end exclusive). */
fun interface PostClickCallback {
    fun onMentionInserted(text: String, mention: MentionDisplay, range: IntRange)
}

/** app:onMentionDelete: a mention removed from the text. */
fun interface PostTagListener {
    fun onMentionDeleted(text: String, mention: MentionDisplay, range: IntRange)
}

/** app:onMentionChange: the text of a mention changed. */
fun interface PostMentionCallback {
    fun onMentionChanged(text: String, mention: MentionDisplay, range: IntRange)
}

/** android:onQueryTextSubmit of a SearchView. */
fun interface QuerySubmitListener {
    fun onQueryTextSubmit(query: String?)
}

/** android:onQueryTextChange of a SearchView. */
fun interface QueryChangeListener {
    fun onQueryTextChange(newText: String?)
}

/** app:onItemAction: a drawer menu item tapped. */
fun interface ItemActionListener {
    fun onAction(item: MenuItem)
}

/** app:onMenuItemClicked: an item of an overflow popup menu tapped. */
fun interface MenuAdapter {
    fun onClick(itemId: Int)
}

/** app:onItemSelected of the bottom navigation. */
fun interface BottomSelectedListener {
    fun onSelect(itemId: Int)
}

/** app:onItemReselected of the bottom navigation. */
fun interface BottomReselectedListener {
    fun onReselect(itemId: Int)
}

/** app:onTabSelected of a TabLayout. */
fun interface TabReselectHandler {
    fun onTabSelected(position: Int)
}

/** app:onTabReselected of a TabLayout. */
fun interface PageChangeAttrListener {
    fun onTabReselected(position: Int)
}

/** app:onItemClicked of an AutoCompleteTextView: the picked item. */
fun interface OnSelectListener<T> {
    fun onSelect(item: T)
}
