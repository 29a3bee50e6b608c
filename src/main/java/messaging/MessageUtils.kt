package messaging

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.talrania.youtube.YoutubeActivity
import urls.YoutubeUtils

/**
 * Opens the links found in messages, posts and media lists: a YouTube link plays in
 * [YoutubeActivity], any other link goes to whatever app views it.
 */
object MessageUtils {

    /** YoutubeActivity for a YouTube link, else ACTION_VIEW on the URL. */
    fun makeVideoIntent(context: Context, url: String): Intent {
        val videoId = YoutubeUtils.extractVideoId(url)
        return if (videoId != null) youtubeIntent(context, videoId)
        else Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    /** The intent that opens a link of a message. */
    fun createMessageIntent(context: Context, url: String): Intent = makeVideoIntent(context, url)

    fun openVideo(activity: Activity, url: String) {
        activity.startActivity(makeVideoIntent(activity, url))
    }

    fun openLink(fragment: Fragment, url: String) {
        fragment.startActivity(makeVideoIntent(fragment.requireContext(), url))
    }

    /** Plays the YouTube video whose id is [tag]. */
    fun openTag(fragment: Fragment, tag: String) {
        fragment.startActivity(youtubeIntent(fragment.requireContext(), tag))
    }

    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    private fun youtubeIntent(context: Context, videoId: String) =
        Intent(context, YoutubeActivity::class.java).putExtra(YoutubeActivity.EXTRA_VIDEO_ID, videoId)
}
