/*
 * Holds a list of viewable media together with a position and a total count, and exposes the list
 * and position to readers.
 */
package recent

import com.talrania.content.post.model.ViewableMedia

abstract class MediaBatch<M : ViewableMedia<*>>(private val medias: List<M>,
                                                private val index: Int,
                                                private val total: Int) {
    fun getIndex(): Int = index

    fun getMedias(): List<M> = medias
}
