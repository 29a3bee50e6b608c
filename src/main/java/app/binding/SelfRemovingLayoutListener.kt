/*
 * One-shot layout listener: on its first layout change it unregisters itself, then notifies the
 * wrapped InverseBindingListener.
 */
package app.binding

import android.view.View
import androidx.databinding.InverseBindingListener

class SelfRemovingLayoutListener(private val listener: InverseBindingListener) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        listener.onChange()
    }
}
