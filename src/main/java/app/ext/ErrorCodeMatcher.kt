package app.ext

import retrofit2.HttpException

/**
 * True when this is an HTTP error with status [code]. Any other Throwable type gives false.
 */
fun Throwable.hasErrorCode(code: Int): Boolean = this is HttpException && this.code() == code
