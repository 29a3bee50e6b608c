/*
 * Builds an in-memory gallery from a post's media for the shared GalleryViewModel base.
 * loadPostMedias keeps photos, videos and qualifying links, copies each one with the post attached
 * and keeps only ImageWithPost results. It orders photos before everything else and hands the list
 * to a StaticDataLoader, which the paging overrides delegate to. It must be called before
 * getPageLoader or hasMore, because dataLoader is lateinit.
 */
package post.gallery

import android.app.Application
import androidx.annotation.IntRange
import app.ext.isSecureUrl
import app.imagedetail.GalleryViewModel
import app.list.DataLoader
import app.list.StaticDataLoader
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Media
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.VideoMedia

class PostGalleryViewModel(application: Application) : GalleryViewModel(application) {

    private var finished: Boolean = false
    private lateinit var dataLoader: DataLoader<ImageWithPost>

    fun loadPostMedias(post: Post, @IntRange(from = 0)selectedIndex: Int) {
        val medias = post.medias.asSequence()
                .filter f@{
                    // Links pass only if they hold just a photo or their target passes
                    // isSecureUrl; unknown media types are dropped.
                    return@f when (it) {
                        is PhotoMedia -> true
                        is LinkMedia -> it.checkPhotoOnlyLink() || it.checkTargetLink()
                        is VideoMedia -> true
                        else -> false
                    }
                }.map(PostMediaCopier(post))
                .filterIsInstance<ImageWithPost>()
                .sortedWith(PostMediaTypeComparator<Any>())
                .toList()
        dataLoader = StaticDataLoader(medias)

        // The index applies to the filtered, sorted list; e.g. post.medias [Link, Video, Photo]
        // with all kept become [Photo, Link, Video].
        super.updatePageIndex(selectedIndex, medias.size)
    }

    /**
     * A link is photo-only when it has a photo but neither a title nor a description; a null media
     * leaves photo null, so the check fails.
     */
    private fun LinkMedia.checkPhotoOnlyLink() =
            media?.description == null
                    && media?.title == null
                    && media?.photo != null

    private fun LinkMedia.checkTargetLink() = media?.target.isSecureUrl()

    override fun getPageLoader(reload: Boolean) = dataLoader.getPageLoader(reload)

    override fun hasMore(): Boolean = dataLoader.hasMore()

    /**
     * finished is never changed here, so this returns false.
     */
    override fun isPageable(): Boolean = finished

    /**
     * 이미지 목록을 생성시, 이미지 복사해서 이미지 목록을 만듦
     */
    private class PostMediaCopier(val post: Post) : (Media<*>) -> Media<*> {

        /**
         * Every copy gets its post field set to the post given to the constructor, so each gallery
         * item refers back to that post.
         */
        override fun invoke(media: Media<*>) = when (media) {
            is PhotoMedia -> media.copy(post = post)
            is LinkMedia -> media.copy(post = post)
            is VideoMedia -> media.copy(post = post)
            else -> media
        }
    }

    /**
     * 포스트의 이미지를 비디오보다 앞서 표시함
     */
    private class PostMediaTypeComparator<T> : Comparator<Any> {

        override fun compare(o1: Any, o2: Any): Int {
            // Non-photos map to true and photos to false, and false orders first; the stable sort
            // keeps items of the same rank in their original order.
            return (o1 !is PhotoMedia).compareTo(o2 !is PhotoMedia)
        }
    }
}
