/*
 * MediaBatch over viewable media that also keeps the id of the clicked video.
 */
package recent

import com.talrania.content.post.model.ViewableMedia

class VideoBatch(photos: List<ViewableMedia<*>>,
                 index: Int,
                 private val videoId: String,
                 total: Int) : MediaBatch<ViewableMedia<*>>(photos, index, total)
