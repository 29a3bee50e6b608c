/*
 * Copies one file's bytes into another through NIO channels and reports the outcome as a Boolean
 * instead of throwing.
 */
package app.util2

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

fun File.copyFile(dest: File): Boolean {
	try {
		// Creates dest when it is missing. A failure to create it, or any exception, returns false
		// before copying starts.
		if (!dest.exists() && !dest.createNewFile())
			return false
	} catch (e: Exception) {
		return false
	}

	return try {
		if (this.canRead() && dest.canWrite()) {
			FileInputStream(this).channel.use { source ->
				FileOutputStream(dest).channel.use { destination ->
					destination.transferFrom(source, 0, source.size())
				}
			}
			true
		} else
			false
	} catch (e: IOException) {
		// Only IOException is caught here, so other exceptions propagate.
		false
	}
}
