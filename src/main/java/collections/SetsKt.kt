/*
 * Set builders: an immutable single-element set, and a TreeSet ordered by a comparator.
 */
package collections

import java.util.TreeSet

public fun <T> setOf(element: T): Set<T> = java.util.Collections.singleton(element)
/**
 * The comparator also decides duplicates, so elements it rates equal keep only the first.
 */
public fun <T> sortedSetOf(comparator: Comparator<in T>, vararg elements: T): TreeSet<T> = elements.toCollection(TreeSet<T>(comparator))
