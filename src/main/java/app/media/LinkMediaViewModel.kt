/*
 * Adapts a LinkMedia item into a MediaItemHolder, taking its image and pending flag from the media
 * target and its path from the media title. The media fields are read null-safely, so a link with
 * no media still builds a holder.
 */
package app.media

import android.content.Context
import androidx.lifecycle.LiveData
import app.ext.isSecureUrl
import app.ext.normalizeUrl
import app.factory.fromString
import app.user.ChannelRepository as LinkLoader
import com.talrania.content.post.model.Link
import com.talrania.content.post.model.LinkMedia

class LinkMediaViewModel(
    context: Context,
    item: LinkMedia,
    index: Int,
    actionListener: MediaActionListener<in Link>
) : MediaItemHolder<Link>(context, item, index, actionListener) {

    private val linkLoader = LinkLoader.getInstance(context)
    override val image = fromString(item.media?.target.normalizeUrl())
    override val isPending = item.media?.target.isSecureUrl()
    /**
     * Exposed as LiveData, so the UI observes what the loader publishes instead of reading it
     * once.
     */
    override val inChannel: LiveData<Boolean> = linkLoader.isInChannel(item)
    /**
     * Fixed to false for every link item.
     */
    override val isGif: Boolean = false
    override val path: String? = item.media?.title

}
