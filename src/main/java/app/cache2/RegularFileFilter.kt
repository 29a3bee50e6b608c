package app.cache2

import java.io.File

/**
 * Rejects directories and missing paths, since File.isFile() is false for both.
 */
internal object RegularFileFilter : (File) -> Boolean
{
    /**
     * Filter out everything but regular files.
     * @param file to test
     * @return true if regular file (isFile)
     */
    override fun invoke(file: File): Boolean = file.isFile()
}
