package util

import java.util.Collections

/**
 * Thread-safe views backed by the receiver (java.util.Collections.synchronizedX); iteration must
 * be done in synchronized(view).
 */
fun <T> MutableList<T>.asSynchronized(): MutableList<T> = Collections.synchronizedList(this)

fun <T> MutableSet<T>.asSynchronized(): MutableSet<T> = Collections.synchronizedSet(this)

fun <K, V> MutableMap<K, V>.asSynchronized(): MutableMap<K, V> = Collections.synchronizedMap(this)
