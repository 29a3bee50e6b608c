/*
 * Creates raw failure values and rethrows the exception they carry.
 */
package app.support

fun failure(exception: Throwable): Any =
    Result.Failure(exception)

fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) throw value.exception
}
