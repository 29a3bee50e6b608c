/*
 * Builds an in-memory gallery from a comment's media for the shared GalleryViewModel base.
 * loadCommentMedias keeps photos, videos and qualifying links, copies each item, keeps only
 * ImageWithPost results and orders photos before everything else. It then wraps the list in a
 * StaticDataLoader, and the paging overrides delegate to that loader. loadCommentMedias must run
 * before getPageLoader or hasMore, because dataLoader is lateinit and is set only there.
 */
package post.gallery

import android.app.Application
import androidx.annotation.IntRange
import app.ext.isSecureUrl
import app.imagedetail.GalleryViewModel
import app.list.DataLoader
import app.list.StaticDataLoader
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Media
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.VideoMedia

class CommentGalleryViewModel(application: Application) : GalleryViewModel(application) {

    private var finished: Boolean = false
    private lateinit var dataLoader: DataLoader<ImageWithPost>

    fun loadCommentMedias(comment: Comment, @IntRange(from=0)selectedIndex: Int) {
        val medias = comment.medias.asSequence()
                .filter f@{
                    // A link passes if it carries only a photo or if its target passes
                    // isSecureUrl; any other media type is dropped.
                    return@f when (it) {
                        is PhotoMedia -> true
                        is LinkMedia -> it.checkPhotoOnlyLink() || it.checkTargetLink()
                        is VideoMedia -> true
                        else -> false
                    }
                }.map(MediaCopyMapper)
                .filterIsInstance<ImageWithPost>()
                .sortedWith(MediaTypeComparator<Any>())
                .toList()
        dataLoader = StaticDataLoader(medias)

        // selectedIndex counts positions in the filtered, sorted list, not in comment.medias; e.g.
        // medias [Video, Photo] become [Photo, Video], so the photo is at index 0.
        super.updatePageIndex(selectedIndex, medias.size)
    }

    /**
     * A link counts as photo-only when it has a photo but neither a title nor a description; a
     * null media gives a null photo and fails this check.
     */
    private fun LinkMedia.checkPhotoOnlyLink() =
            media?.description == null
                    && media?.title == null
                    && media?.photo != null

    private fun LinkMedia.checkTargetLink() = media?.target.isSecureUrl()

    override fun getPageLoader(reload: Boolean) = dataLoader.getPageLoader(reload)

    override fun hasMore(): Boolean = dataLoader.hasMore()

    /**
     * finished is never set in this class, so this returns false.
     */
    override fun isPageable(): Boolean = finished

    /**
     * 이미지 목록을 생성시, 이미지 복사해서 이미지 목록을 만듦
     */
    private object MediaCopyMapper : (Media<*>) -> Media<*> {

        /**
         * Each supported type is copied without changing any field, and any other media passes
         * through as is.
         */
        override fun invoke(media: Media<*>) = when (media) {
            is PhotoMedia -> media.copy()
            is LinkMedia -> media.copy()
            is VideoMedia -> media.copy()
            else -> media
        }
    }

    /**
     * 포스트의 이미지를 비디오보다 앞서 표시함
     */
    private class MediaTypeComparator<T> : Comparator<Any> {

        override fun compare(o1: Any, o2: Any): Int {
            // false sorts before true, so photos come before every other item; sortedWith is
            // stable, so items of equal rank keep their original order.
            return (o1 !is PhotoMedia).compareTo(o2 !is PhotoMedia)
        }
    }
}
