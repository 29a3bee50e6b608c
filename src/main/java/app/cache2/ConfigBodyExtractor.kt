/*
 * Turns an OkHttp response body into its Okio BufferedSource so the body can be read as a stream.
 */
package app.cache2

import okhttp3.ResponseBody
import okio.BufferedSource

internal object ConfigBodyExtractor : Function1<ResponseBody, BufferedSource> {

    override fun invoke(body: ResponseBody): BufferedSource {
        return body.source()
    }
}
