/*
 * Exposes a mutable set that is also a LiveData of its contents, kept sorted when a comparator is
 * given. Mutations go to a synchronized backing set and, when they report a change, publish a
 * fresh copy: assigned on the main thread, posted otherwise. Reads and iteration delegate to the
 * backing set.
 */
package app.livedata

import android.os.Looper
import androidx.lifecycle.LiveData
import util.asSynchronized
import java.util.SortedSet

/**
 * With a comparator and no initial values, the default is an empty sorted set using that
 * comparator, which the backing-set logic then reuses.
 */
class LiveSet<T>(
    comparator: Comparator<T>? = null,
    _initValues: Collection<T> = comparator?.let {
        sortedSetOf(
            comparator
        )
    } ?: mutableSetOf()
) : MutableSet<T>, LiveData<Set<T>>() {

    // A mutable set is reused directly when it already has the requested ordering
    private val backingSet: MutableSet<T> = ((if (_initValues is MutableSet && _initValues is SortedSet) {
        // A sorted input is reused only when its comparator equals the requested one; a naturally
        // ordered SortedSet reports a null comparator, so it is reused when no comparator is
        // passed.
        if (_initValues.comparator() == comparator) {
            _initValues
        } else null
    } else null)
        ?: if (comparator != null) {
            // Copying into a sorted set drops elements the comparator treats as equal.
            _initValues.toSortedSet(comparator)
        } else if (_initValues is MutableSet) {
            _initValues
        } else {
            // Other collections, such as lists, are copied into a new set, which removes
            // duplicates.
            _initValues.toMutableSet()
        }).asSynchronized().also<MutableSet<T>> {
        dispatchUpdate(it)
    }

    private fun dispatchUpdate(set: Set<T>) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        val dataSnapshot = set.toMutableSet()
        if (isMainThread) {
            value = dataSnapshot
        } else {
            postValue(dataSnapshot)
        }
    }

    // Re-adding an element already present returns false and publishes nothing.
    override fun add(element: T) = backingSet.add(element).also { isChanged ->
        if (isChanged) {
            dispatchUpdate(backingSet)
        }
    }

    override fun addAll(elements: Collection<T>) = backingSet.addAll(elements).also { isChanged ->
        if (isChanged) {
            dispatchUpdate(backingSet)
        }
    }

    // Unlike the other mutators, clear publishes unconditionally, even on an empty set.
    override fun clear() = backingSet.clear().also {
        dispatchUpdate(backingSet)
    }

    override fun contains(element: T) = backingSet.contains(element)
    override fun containsAll(elements: Collection<T>) = backingSet.containsAll(elements)

    fun currentSize() = backingSet.size

    override val size: Int
        get() = currentSize()

    override fun isEmpty() = backingSet.isEmpty()
    override fun iterator() = backingSet.iterator()

    override fun remove(element: T) = backingSet.remove(element).also { isChanged ->
        if (isChanged) {
            dispatchUpdate(backingSet)
        }
    }

    // Removes through the iterator so elements can be dropped mid-traversal, publishing once after
    // the pass; returns whether anything was removed.
    fun removeWhere(predicate: (T) -> Boolean): Boolean {
        var dataChanged = false
        val iterator = backingSet.iterator()
        while (iterator.hasNext()) {
            if (predicate(iterator.next())) {
                iterator.remove()
                dataChanged = true
            }
        }
        if (dataChanged) dispatchUpdate(backingSet)
        return dataChanged
    }

    override fun removeAll(elements: Collection<T>) = backingSet.removeAll(elements).also { isChanged ->
        if (isChanged) {
            dispatchUpdate(backingSet)
        }
    }

    override fun retainAll(elements: Collection<T>) = backingSet.retainAll(elements).also { isChanged ->
        if (isChanged) {
            dispatchUpdate(backingSet)
        }
    }

    // Replaces the contents with a single publish instead of one per step.
    fun setAll(set: Set<T>) = backingSet.clear().also {
        backingSet.addAll(set)
        dispatchUpdate(backingSet)
    }

    // Returns a read-only copy unaffected by later changes.
    fun snapshot() = backingSet.toSet()
}
