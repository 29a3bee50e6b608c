/*
 * Exposes a mutable list that is also a LiveData of its contents. Mutations go to a synchronized
 * backing list and then publish a fresh copy, assigned directly on the main thread and posted from
 * other threads. Bulk and conditional operations publish only when they report a change, while
 * index-based writes and clear always publish. Reads, indexing and iterators delegate to the
 * backing list.
 */
package app.livedata

import android.os.Looper
import androidx.lifecycle.LiveData
import util.asSynchronized

class ObservableList<T>(_initValues: Collection<T> = mutableListOf()) : MutableList<T>, LiveData<List<T>>() {

    // A mutable collection is used as the backing store directly instead of being copied
    private val backingList = (_initValues as? MutableList<T> ?: _initValues.toMutableList()).asSynchronized().also {
        notifyChanged(it)
    }

    /**
     * Defaulting to the backing list lets mutators call this with no argument; the copy keeps
     * delivered values fixed.
     */
    private fun notifyChanged(list: List<T> = backingList) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        val dataSnapshot = list.toMutableList()
        if (isMainThread) {
            value = dataSnapshot
        } else {
            postValue(dataSnapshot)
        }
    }

    /**
     * An index outside 0..size throws before anything is published.
     */
    override fun add(index: Int, element: T) = backingList.add(index, element).also { notifyChanged() }
    /**
     * Adding to a list normally returns true, so this publishes on each add.
     */
    override fun add(element: T): Boolean = backingList.add(element).also { dataChanged ->
        if (dataChanged) {
            notifyChanged()
        }
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean = backingList.addAll(index, elements).also { dataChanged ->
        if (dataChanged) {
            notifyChanged()
        }
    }

    override fun addAll(elements: Collection<T>): Boolean = backingList.addAll(elements).also { dataChanged ->
        if (dataChanged) {
            notifyChanged()
        }
    }

    /**
     * Publishes even when the list was already empty.
     */
    override fun clear() = backingList.clear().also { notifyChanged() }

    override fun contains(element: T): Boolean = backingList.contains(element)
    override fun containsAll(elements: Collection<T>) = backingList.containsAll(elements)

    fun currentSize() = backingList.size
    /**
     * Republishes the current contents, for example after an element was changed in place, which
     * the list cannot detect itself.
     */
    fun refresh() = notifyChanged()

    override fun get(index: Int): T = backingList[index]
    override fun indexOf(element: T): Int = backingList.indexOf(element)
    override fun isEmpty(): Boolean = backingList.isEmpty()
    override fun iterator(): MutableIterator<T> = backingList.iterator()

    override fun lastIndexOf(element: T): Int = backingList.lastIndexOf(element)

    override fun listIterator(): MutableListIterator<T> = backingList.listIterator()

    override fun listIterator(index: Int): MutableListIterator<T> = backingList.listIterator(index)

    override fun remove(element: T): Boolean = backingList.remove(element).also { dataChanged ->
        if (dataChanged) notifyChanged()
    }

    override fun removeAll(elements: Collection<T>): Boolean = backingList.removeAll(elements).also { dataChanged ->
        if (dataChanged) notifyChanged()
    }

    override fun removeAt(index: Int): T = backingList.removeAt(index).also {
        notifyChanged()
    }

    /**
     * Removes through the iterator during one pass and publishes once at the end; returns whether
     * anything was removed.
     */
    fun removeWhere(predicate: (T) -> Boolean): Boolean {
        var dataChanged = false
        val iterator = backingList.iterator()
        while (iterator.hasNext()) {
            if (predicate(iterator.next())) {
                iterator.remove()
                dataChanged = true
            }
        }
        if (dataChanged) {
            notifyChanged()
        }
        return dataChanged
    }

    override fun retainAll(elements: Collection<T>): Boolean = backingList.retainAll(elements).also { dataChanged ->
        if (dataChanged) notifyChanged()
    }

    /**
     * Returns the element previously at that index; an out-of-range index throws before
     * publishing.
     */
    override fun set(index: Int, element: T): T = backingList.set(index, element).also {
        notifyChanged()
    }

    /**
     * Replaces the contents with a single publish rather than one per step.
     */
    fun setAll(list: List<T>) = backingList.clear().also {
        backingList.addAll(list)
        notifyChanged()
    }

    override val size: Int
        get() = currentSize()

    /**
     * Copies by iterating this list, giving a plain list independent of later changes.
     */
    fun toPlainList(): List<T> = this.toList()

    /**
     * The view from subList is mutable, so the new ObservableList uses it directly: its writes
     * reach this list's backing storage but publish only on the new object.
     */
    override fun subList(fromIndex: Int, toIndex: Int) = ObservableList(backingList.subList(fromIndex, toIndex))
}
