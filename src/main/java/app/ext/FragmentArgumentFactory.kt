/*
 * Factories for FragmentArgument delegates, defaulting to null or to a given value.
 */
package app.ext

fun <T> argument(key: String): FragmentArgument<T?> = FragmentArgument(key, null)
fun <T> argumentWithDefault(key: String, defaultValue: T): FragmentArgument<T> = FragmentArgument(key, defaultValue)
