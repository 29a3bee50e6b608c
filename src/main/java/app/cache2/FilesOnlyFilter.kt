/*
 * Passes only regular files and rejects any entry named exactly "config".
 */
package app.cache2

import java.io.File

internal object FilesOnlyFilter : Function1<File, Boolean> {

    override fun invoke(file: File): Boolean {
        return file.isFile && file.name != "config"
    }
}
