package app.util2

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import java.io.File
import java.io.IOException

/**
 * Returns the `share` directory inside the external files directory when it is mounted,
 * otherwise inside the internal files directory, or `null` if it can't be created.
 */
fun Context.getShareDir(): File? {
    // Storage state is checked because the external directory can exist while unmounted or
    // read-only, and anything other than "mounted" falls back to internal storage.
    val externalFilesDir: File? = getExternalFilesDir(null)
    val baseDir: File =
        if (externalFilesDir == null || !externalFilesDir.exists()
            || EnvironmentCompat.getStorageState(externalFilesDir) != "mounted"
        ) {
            filesDir
        } else {
            externalFilesDir
        }
    val shareDir = File(baseDir, "share")
    // mkdirs also creates missing parents. Null means the directory neither existed nor could be
    // created.
    return if (shareDir.exists() || shareDir.mkdirs()) shareDir else null
}

/**
 * Turns [toShare] into a content URI if possible for sharing, otherwise returns `null`.
 * If [toShare] is outside the share directory and [mustShare] is `true`, it is copied
 * into the share directory first.
 */
fun Context.getShareUri(toShare: File, mustShare: Boolean = true): Uri? {
    val cacheDir: File = getShareDir()
        ?: return null

    // Files already inside the share directory always get a URI, even when mustShare is false.
    return if (cacheDir.isInside(toShare) || mustShare) {
        val fileToShare: File = if (cacheDir.isInside(toShare)) {
            toShare
        } else {
            try {
                File(cacheDir, toShare.name).apply {
                    // Copies keep only the file name, so same-named files from different folders
                    // replace each other here.
                    toShare.copyTo(this, overwrite = true)
                }
            } catch (err: IOException) {
                Log.w("FileUtil", "Unable to copy file to share directory", err)
                return null
            }
        }

        // getUriForFile throws IllegalArgumentException if the file isn't under a path configured
        // for this authority.
        FileProvider.getUriForFile(this, "$packageName.fileprovider", fileToShare)
    } else {
        null
    }
}

/**
 * Returns `true` if this is a directory that contains [file] at any depth.
 */
fun File.isInside(file: File): Boolean {
    if (this.isDirectory) {
        var parent: File? = file.parentFile
        while (parent != null) {
            // File equality compares path strings, so a relative or symlinked path to the same
            // directory won't match.
            if (parent == this) return true
            parent = parent.parentFile
        }
    }
    return false
}
