/*
 * Exposes a link's photo, title and description for display, and hands the link's target, parsed
 * as a Uri, to a callback when the link is opened.
 */
package app.post.ui

import android.net.Uri
import com.talrania.content.post.model.Link
import com.talrania.util.image.model.Photo

class LinkPreview(
        private val link: Link,
        private val clickListener: UriCallback
) {
    /**
     * Falls back to a fixed placeholder photo when the link has none.
     */
    val photo = link.photo ?: Photo(1, "https://storage.googleapis.com/example-media/00/00/preview_link-o.jpg")

    val title: String? = link.title

    val description: String? = link.description

    fun openLink() {
        // Does nothing when the target is null.
        link.target?.let { Uri.parse(it)?.run(clickListener::onUriReceived) }
    }

}
