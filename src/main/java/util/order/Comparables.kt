/*
 * Helpers for natural ordering and null-aware comparison.
 */
package util.order

object Comparables {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    public fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
        // One shared instance serves every T, as NaturalOrder only calls compareTo.
        return NaturalOrder as Comparator<T>
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    public fun <T : Comparable<*>> compareNullable(
        i1: T?,
        i2: T?
    ): Int =
        when {
            // The identity check makes two nulls equal; a null sorts before any non-null value.
            i1 === i2 -> 0
            i1 == null -> -1
            i2 == null -> 1
            else -> (i1 as Comparable<Any>).compareTo(i2)
        }
}
