/*
 * Callbacks from media items; media clicks have an empty default, so implementers only need to
 * handle links.
 */
package app.profile

import com.talrania.content.post.model.ViewableMedia

interface MediaActionListener {
    fun onMediaClicked(media: ViewableMedia<*>) {}
    fun onLinkClicked(url: String, position: Int)
}
