package http2

import java.io.IOException

/**
 * Signals that a stream was reset.
 */
class StreamResetException(
        /** Contains the reason why the stream was canceled.  */
        @JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
