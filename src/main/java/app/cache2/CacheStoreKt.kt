package app.cache2

import android.content.Context

import java.io.File

// Directory of the on-disk store inside the app's cache.
fun getStoreFile(context: Context): File = File(context.applicationContext.cacheDir, "store")
