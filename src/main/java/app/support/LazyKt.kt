/*
 * Builds a lazily computed value that uses its own instance as the lock.
 */
package app.support

import app.functions.Action

fun <T> lazy(initializer: Action<T>): ValueSupplier<T> = SynchronizedLazyImpl(initializer)
