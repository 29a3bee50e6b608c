/*
 * Factories for ActivityExtra delegates: nullable with no default, or typed with a given one.
 */
package app.ext

fun <T> extra(key: String): ActivityExtra<T?> = ActivityExtra(key, null)
fun <T> extraWithDefault(key: String, defaultValue: T): ActivityExtra<T> = ActivityExtra(key, defaultValue)
