/*
 * Glide model loader for Photo that offers, per request size, a resized variant path followed by
 * the photo's base path as a fallback. All instances share one ModelCache, created lazily in the
 * companion. A factory wires in Glide's GlideUrl loader.
 */
package app.factory

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.talrania.util.image.model.Photo
import java.io.InputStream
import kotlin.math.max

internal class PhotoLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) :
    FallbackModelLoader<Photo>(urlLoader, loadCache())
{
    /**
     * Set to false, so a URL reached only after a 404 fallback is not cached.
     */
    override var isEnabled: Boolean = false

    override fun handles(model: Photo): Boolean = true

    override fun getUrls(model: Photo, width: Int, height: Int,
                         options: Options): Sequence<String>
    {
        // Int.MIN_VALUE is Glide's original-size marker; with no concrete size only the base path
        // is offered.
        if (width == Int.MIN_VALUE || height == Int.MIN_VALUE) {
            return model.path?.let { sequenceOf(it) } ?: emptySequence()
        }
        // First size above the larger requested dimension; the thumbnail only suits square requests.
        val size: Photo.Size? = when (val requestedSize: Photo.Size? =
            max(width, height).let { match -> Photo.Size.values().find { it.size > match } })
        {
            // No size exceeds the request: up to 1500 falls back to HD, above that there is no
            // variant and only the base path remains.
            null -> when {
                max(width, height) > 1500 -> null
                else -> Photo.Size.HD
            }
            // E.g. a 100x100 request keeps THUMBNAIL, while 100x60 becomes SMALL.
            Photo.Size.THUMBNAIL -> when (width) {
                height -> Photo.Size.THUMBNAIL
                else -> Photo.Size.SMALL
            }
            else -> requestedSize
        }
        // A null size looks up the null key; with no entry, the sequence holds only the base path.
        val rectifiedPath: String? = model.paths[size?.key]
        val originalPath: String? = model.path
        return when (rectifiedPath) {
            null -> originalPath?.let { sequenceOf(it) } ?: emptySequence()
            else -> when (originalPath) {
                null -> sequenceOf(rectifiedPath)
                else -> sequenceOf(rectifiedPath, originalPath)
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so every PhotoLoader shares one cache, created when the first
         * loader is built.
         */
        private val cacheLazy: Lazy<ModelCache<Photo, GlideUrl>>
            = lazy { ModelCache<Photo, GlideUrl>() }

        private fun loadCache(): ModelCache<Photo, GlideUrl> = cacheLazy.value

        val factory: ModelLoaderFactory<Photo, InputStream> =
            object : ModelLoaderFactory<Photo, InputStream> {
                // Nothing is released, so the shared cache outlives the factory.
                override fun teardown() {}

                override fun build(multiFactory: MultiModelLoaderFactory)
                    : ModelLoader<Photo, InputStream>
                {
                    val userLoader: ModelLoader<GlideUrl, InputStream> = multiFactory
                        .build(GlideUrl::class.java, InputStream::class.java)
                    return PhotoLoader(urlLoader = userLoader)
                }
            }
    }
}
