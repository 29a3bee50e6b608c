package app.cache2

import java.io.File

internal object RegularFileChecker : (File) -> Boolean {
    /**
     * Filter out everything but regular files.
     *
     * @param file to test
     * @return true if regular file (isFile)
     */
    override fun invoke(file: File): Boolean {
        // Same test as RegularFileFilter: false for directories and nonexistent paths.
        return file.isFile
    }
}
