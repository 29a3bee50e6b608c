package app.list2

/**
 * Tells [DiffPagerAdapter] whether two items at the same position show the same content.
 */
interface DiffCallback<T> {
    fun areContentsTheSame(oldItem: T, newItem: T): Boolean
}
