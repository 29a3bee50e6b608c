/*
 * Lets Glide load a CommentSummary as an InputStream by turning it into at most one URL string.
 * The constructor passes the GlideUrl-to-InputStream loader on to FallbackModelLoader, and the
 * companion factory builds that loader from Glide's registry.
 */
package loader

import app.factory.CommentSummary
import app.factory.FallbackModelLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

/** Glide loader of video thumbnails ([CommentSummary]): the image at the thumbnail's URL. */
class SummaryLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) :
    FallbackModelLoader<CommentSummary>(urlLoader, null) {

    /**
     * Models whose hasContent() is false are not claimed by this loader.
     */
    override fun handles(model: CommentSummary): Boolean = model.hasContent()

    /**
     * Gives a one-element sequence holding url, or an empty sequence when url is null; width,
     * height and options are not used.
     */
    override fun getUrls(model: CommentSummary, width: Int, height: Int, options: Options): Sequence<String> =
        model.url?.let { sequenceOf(it) } ?: emptySequence()

    companion object {
        @JvmStatic
        fun factory(): ModelLoaderFactory<CommentSummary, InputStream> =
            object : ModelLoaderFactory<CommentSummary, InputStream> {
                // Each build takes the GlideUrl loader that Glide's registry currently holds.
                override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CommentSummary, InputStream> =
                    SummaryLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

                // There is nothing to release, since the factory keeps no state.
                override fun teardown() {}
            }
    }
}
