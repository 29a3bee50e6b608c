/*
 * Builds a new list with value first, then list's elements: prepend(0, [1, 2]) gives [0, 1, 2].
 */
package util.collections

fun <T> prepend(value: T, list: List<T>): List<T> = listOf(value) + list
