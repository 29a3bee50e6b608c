/*
 * Lets Glide load a CommentUserInfo as an InputStream by turning it into at most one URL string.
 * The GlideUrl-to-InputStream loader is handed to FallbackModelLoader, and the companion factory
 * gets it from the registry that Glide passes to build.
 */
package loader

import app.factory.CommentUserInfo
import app.factory.FallbackModelLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

/** Glide loader of link previews ([CommentUserInfo]): the image at the link's URL. */
class UserInfoLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) :
    FallbackModelLoader<CommentUserInfo>(urlLoader, null) {

    /**
     * Models whose hasContent() returns false are left unclaimed here.
     */
    override fun handles(model: CommentUserInfo): Boolean = model.hasContent()

    /**
     * Yields the url alone, or an empty sequence when it is null; the requested size and options
     * play no part.
     */
    override fun getUrls(model: CommentUserInfo, width: Int, height: Int, options: Options): Sequence<String> =
        model.url?.let { sequenceOf(it) } ?: emptySequence()

    companion object {
        @JvmStatic
        fun factory(): ModelLoaderFactory<CommentUserInfo, InputStream> =
            object : ModelLoaderFactory<CommentUserInfo, InputStream> {
                // The URL loader comes from Glide's registry on every build.
                override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CommentUserInfo, InputStream> =
                    UserInfoLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

                // Empty, because this factory holds no resources.
                override fun teardown() {}
            }
    }
}
