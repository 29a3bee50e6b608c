/*
 * Builds and starts the video screen, passing the media under the "videoMp4" key.
 */
package video

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.talrania.content.post.model.VideoMedia
import com.talrania.videos.VideoActivity

fun Context.createVideoIntent(video: VideoMedia): Intent =
    Intent(this, VideoActivity::class.java).putExtras(bundleOf("videoMp4" to video)).setData(null)

fun Activity.startVideoActivity(video: VideoMedia) = startActivity(createVideoIntent(video))

fun Fragment.startVideoFromFragment(video: VideoMedia) {
    // If the fragment is not attached, context is null and nothing is started.
    context?.let {
        startActivity(it.createVideoIntent(video))
    }
}
