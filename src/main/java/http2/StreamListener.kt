/*
 * Callbacks for events on one stream: a reset with its ErrorCode, request or response headers, and
 * data read from a source. Each callback except onReset returns a Boolean. DEFAULT_LISTENER
 * accepts every event and discards all data.
 */
package http2

import java.io.IOException

interface StreamListener {

    fun onReset(streamId: Int, errorCode: ErrorCode)

    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    @Throws(IOException::class)
    fun onData(streamId: Int, source: nk.d_2, length: Int, inFinished: Boolean): Boolean

    companion object {

        @JvmField
        val DEFAULT_LISTENER: StreamListener = NoOpStreamListener()
    }

}

private class NoOpStreamListener : StreamListener {

    override fun onReset(streamId: Int, errorCode: ErrorCode) {
        /* no-op */
    }

    override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun onData(streamId: Int, source: nk.d_2, length: Int, inFinished: Boolean): Boolean {
        // Skips exactly length bytes, so the source moves past this payload even though the data
        // is discarded.
        source.skip(length.toLong())
        return true
    }

    override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
        return true
    }

}
