package app.util

import java.util.Collections

/**
 * Synchronizes a list from [java.util.Collections].
 */
fun <T> MutableList<T>.toSynchronizedList(): MutableList<T> =
    Collections.synchronizedList(this)

/**
 * Synchronizes a map from [java.util.Collections].
 */
fun <K, V> MutableMap<K, V>.toSynchronizedMap(): MutableMap<K, V> =
    Collections.synchronizedMap(this)

/**
 * Synchronizes a set from [java.util.Collections].
 */
fun <T> MutableSet<T>.toSynchronizedSet(): MutableSet<T> =
    Collections.synchronizedSet(this)
