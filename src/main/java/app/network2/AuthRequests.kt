/*
 * Sets a Bearer Authorization header when a token exists; null leaves the builder unchanged.
 */
package app.network2

import okhttp3.Request

fun Request.Builder.withBearerToken(token: String?) =
        token?.let { header("Authorization", "Bearer $it") }
            ?: this
