/*
 * Closes a socket when its Timeout fires and reports timeouts as SocketTimeoutException, keeping
 * the original cause.
 */
package app.net

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketCloser(private val socket: Socket) : Timeout() {

    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if(cause != null) ioe.initCause(cause)
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            Platform.get().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only the known Android getsockname AssertionError is logged; any other assertion
            // error is rethrown.
            if(!e.isAndroidGetsocknameError) throw e
            Platform.get().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}
