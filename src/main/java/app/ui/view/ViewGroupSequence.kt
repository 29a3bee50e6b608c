/*
 * Lazily visits every descendant of a ViewGroup but not the group itself. The iterator keeps a
 * stack of child sequences. next returns a view from the current sequence and pushes that view's
 * children if it has any. hasNext pops the most recently pushed sequence once the current one is
 * used up. For a root with groups A and B, the order is A, B, then B's children, then A's
 * children.
 */
package app.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import java.util.NoSuchElementException

public class ViewGroupSequence(private val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): ViewGroupIterator = ViewGroupIterator(viewGroup)

    class ViewGroupIterator(viewGroup: ViewGroup) : Iterator<View> {
        // The stack starts with the root's children, so the root itself is never returned.
        private val stack = arrayListOf(viewGroup.children)
        private var current: Iterator<View>

        init {
            if (stack.isEmpty()) throw NoSuchElementException()
            current = stack.removeAt(stack.size - 1).iterator()
        }

        override fun hasNext(): Boolean {
            // Try to refresh current and stack
            if (!current.hasNext() && stack.isNotEmpty()) {
                if (stack.isEmpty()) throw NoSuchElementException()
                current = stack.removeAt(stack.size - 1).iterator()
            }

            return current.hasNext()
        }

        override fun next(): View {
            if (!hasNext()) throw NoSuchElementException()
            val result = current.next()
            // Only groups that have children are pushed, so no empty sequence goes onto the stack.
            if (result is ViewGroup && result.childCount > 0) {
                stack.add(result.children)
            }
            return result
        }
    }
}
