/*
 * Sealed page of medias: its position, the start offset of the first media, and the total count
 * the page belongs to.
 */
package app.profile

import com.talrania.content.post.model.Media

sealed class MediaPage<M>(val position: Int, medias: List<M>, val start: Int, val total: Int) where M : Media<*> {
    val medias: List<M>  = medias
}
