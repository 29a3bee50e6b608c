/*
 * Narrows MediaBatch to photos and passes all three arguments straight through.
 */
package recent

import com.talrania.content.post.model.PhotoMedia

class PhotoBatch(photos: List<PhotoMedia>,
                 index: Int,
                 total: Int) : MediaBatch<PhotoMedia>(photos, index, total)
