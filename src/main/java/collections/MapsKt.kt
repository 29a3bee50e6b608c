/*
 * Map helpers that expose entries as a sequence or copy them into pairs.
 */
package collections

public fun <K, V> Map<out K, V>.asSequence(): Sequence<Map.Entry<K, V>> = entries.asSequence()

/**
 * Converts a Map to a List of key-value Pairs.
 */
public fun <K, V> Map<out K, V>.toPairList(): List<Pair<K, V>> {
    // An empty map returns the shared empty list without touching the iterator.
    if (size == 0) return emptyList()
    val iterator = entries.iterator()
    if (!iterator.hasNext()) return emptyList()
    val first = iterator.next()
    // A map with one entry gets a single-element list, so no ArrayList is built.
    if (!iterator.hasNext()) return listOf(Pair(first.key, first.value))
    // The list is sized up front; for three entries the first is added here and the loop adds the
    // other two.
    val list = ArrayList<Pair<K, V>>(size)
    list.add(Pair(first.key, first.value))
    do {
        val entry = iterator.next()
        list.add(Pair(entry.key, entry.value))
    } while (iterator.hasNext())
    return list
}
