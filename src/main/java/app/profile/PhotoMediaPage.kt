/*
 * Fixes MediaPage to PhotoMedia, passing every argument through unchanged.
 */
package app.profile

import com.talrania.content.post.model.PhotoMedia

class PhotoMediaPage(
    position: Int,
    medias: List<PhotoMedia>,
    start: Int,
    totalCount: Int
) : MediaPage<PhotoMedia>(position, medias, start, totalCount)
