/*
 * Tells a data-binding inverse listener that the ViewPager's value changed each time a page is
 * selected, so the bound page attribute is read back. Scrolling alone does not trigger it.
 */
package app.binding

import androidx.databinding.InverseBindingListener
import androidx.viewpager.widget.ViewPager

internal class PageSelectedListener(private val listener: InverseBindingListener) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        listener.onChange()
    }
}
