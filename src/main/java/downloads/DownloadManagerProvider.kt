package downloads

import android.app.DownloadManager
import android.content.Context

/**
 * The system download manager, through which saved images are registered or fetched.
 */
object DownloadManagerProvider {

    @JvmStatic
    fun getManager(context: Context): DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
}
