/*
 * children lazily visits all descendants of a ViewGroup. setHeight assigns layoutParams again so
 * that the new height is applied.
 */
package app.ui.view

import android.view.View
import android.view.ViewGroup

public inline val ViewGroup.children: Sequence<View>
    get() = ViewGroupSequence(this)

public inline fun View.setHeight(height: Int) {
    layoutParams = layoutParams.apply {
        this.height = height
    }
}
