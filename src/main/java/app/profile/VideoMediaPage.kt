/*
 * Media page of viewable medias that also carries the id of its video.
 */
package app.profile

import com.talrania.content.post.model.ViewableMedia

class VideoMediaPage(position: Int, medias: List<ViewableMedia<*>>, start: Int, private val videoId: String, total: Int)
    : MediaPage<ViewableMedia<*>>(position, medias, start, total)
