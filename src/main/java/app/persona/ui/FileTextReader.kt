/*
 * Reads a whole file through Okio and returns its bytes base64-encoded.
 */
package app.persona.ui

import okio.buffer
import okio.source
import java.io.File

object FileTextReader : (File) -> String {
    override fun invoke(file: File) = file.source().buffer().use { it.readByteString().base64() }
}
