/*
 * Callbacks for selecting, long-pressing and dismissing a media item; dismissal has an empty
 * default, so implementers may skip it.
 */
package app.media

import android.os.Parcelable
import com.talrania.content.post.model.ViewableMedia

interface MediaActionListener<T : Parcelable> {

    fun onMediaSelected(media: ViewableMedia<out T>, index: Int)

    fun onMediaLongClick(media: ViewableMedia<out T>): Boolean

    fun onMediaDismissed(media: ViewableMedia<*>) { }

}
