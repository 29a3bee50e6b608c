/*
 * Wraps a raw InputStream in a buffered Okio source. ConfigFallbackLoader uses it to read the
 * bundled config resource.
 */
package app.cache2

import java.io.InputStream
import okio.BufferedSource
import okio.buffer
import okio.source

internal object ConfigStreamParser : Function1<InputStream, BufferedSource> {

    override fun invoke(stream: InputStream): BufferedSource {
        return stream.source().buffer()
    }
}
