/*
 * Adapts a model that can map to several candidate URLs into one Glide load, delegating each URL
 * to a base GlideUrl loader. buildLoadData first asks an optional cache for the URL that worked
 * before for the same model and size. Otherwise it asks the subclass for candidate strings and
 * drops the blank ones. A lone candidate is handed straight to the base loader; several are
 * wrapped in BatchFetcher. BatchFetcher tries them in order, falls back only on HTTP 404, and
 * records the URL that delivered data in the cache so later builds skip the chain.
 */
package app.factory

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import java.util.ArrayDeque

/**
 * Subclasses supply getUrls and may override getHeaders and isEnabled; urlCache may be null, in
 * which case no URL is ever remembered.
 */
abstract class FallbackModelLoader<Model : Any>(
    private val baseLoader: ModelLoader<GlideUrl, InputStream>,
    private val urlCache: ModelCache<Model, GlideUrl>?,
) : ModelLoader<Model, InputStream> {
    /**
     * Only matters after a fallback: when false, a URL reached after a 404 is not written to
     * urlCache, while a success on the first candidate still is.
     */
    protected open val isEnabled: Boolean = true

    /**
     * Headers attached to every GlideUrl built for the model, both for the single candidate and
     * for each entry of a batch.
     */
    protected open fun getHeaders(model: Model, width: Int, height: Int,
                                  options: Options): Headers = Headers.DEFAULT

    protected abstract fun getUrls(model: Model, width: Int, height: Int,
                                   options: Options): Sequence<String>

    // Tries the candidate URLs in order, moving on to the next one when a load fails with a 404.
    override fun buildLoadData(model: Model, width: Int, height: Int, options: Options):
            ModelLoader.LoadData<InputStream>?
    {
        var loadData: ModelLoader.LoadData<InputStream>? = null
        // A cache hit bypasses getUrls entirely and reuses the stored GlideUrl with the headers it
        // was built with.
        val url: GlideUrl? = urlCache?.get(model, width, height)
        if (url != null) {
            return baseLoader.buildLoadData(url, width, height, options)
        }
        val urlsSequence: Sequence<String> = getUrls(
            model = model, width = width, height = height, options = options)
            .filter(NonBlankFilter)
        if (urlsSequence.none()) {
            return loadData
        } else if (urlsSequence.drop(1).none()) {
            val singlePath = urlsSequence.first().let {
                if (TextUtils.isEmpty(it)) null else it
            } ?: return loadData
            val urlFromLiteral =
                GlideUrl(singlePath, getHeaders(model = model
                    , width = width, height = height, options = options))
            urlCache?.put(model, width, height, urlFromLiteral)
            return baseLoader.buildLoadData(urlFromLiteral, width, height, options)
        }
        val urlSequence: Sequence<GlideUrl> =
            urlsSequence.map { path: String ->
                GlideUrl(path, getHeaders(model = model
                    , width = width, height = height, options = options)) }
        // Candidates for which the base loader returns null LoadData are dropped; e.g. with three
        // URLs where the second yields null, BatchFetcher gets the first and third.
        val entries = urlSequence.map { url2: GlideUrl ->
            baseLoader.buildLoadData(url2, width, height, options)?.let {
                UrlLoadData(url = url2, sourceKey = it.sourceKey, fetcher = it.fetcher) }
        }.filterNotNull()
        return when {
            entries.none() -> return loadData
            else -> {
                val firstEntry: UrlLoadData = entries.first()
                // The combined LoadData is identified by the first candidate's source key,
                // whichever candidate later supplies the data.
                loadData = ModelLoader.LoadData(firstEntry.sourceKey, BatchFetcher(model,
                    width, height, *entries.toList().toTypedArray()))
                loadData
            }
        }
    }

    /**
     * LoadData that keeps its GlideUrl, so BatchFetcher can cache whichever URL succeeded.
     */
    private class UrlLoadData(internal val url: GlideUrl, sourceKey: Key,
                              fetcher: DataFetcher<InputStream>)
        : ModelLoader.LoadData<InputStream>(sourceKey, fetcher)

    /**
     * Inner so it can read the outer isEnabled and urlCache; needs at least one entry, since pop
     * throws on an empty deque, which buildLoadData guarantees by checking entries first.
     */
    private inner class BatchFetcher(
        private val model: Model,
        private val width: Int,
        private val height: Int,
        vararg _loadDatas: UrlLoadData)
        : DataFetcher<InputStream>
    {
        private val remainingSources: ArrayDeque<UrlLoadData> = ArrayDeque(_loadDatas.asList())
        /**
         * pop removes the first candidate, so remainingSources holds only untried fallbacks.
         */
        private var currentLoadData: UrlLoadData = remainingSources.pop()
        private val currentFetcher: DataFetcher<InputStream>
            get() = currentLoadData.fetcher
        /**
         * Cleared once any fallback is taken; together with isEnabled it decides whether a success
         * is cached.
         */
        private var firstAttempt: Boolean = true

        // Releases the current fetcher and every fallback that was not tried.
        override fun cleanup() {
            currentFetcher.cleanup()
            for (loadData: UrlLoadData in remainingSources) {
                loadData.fetcher.cleanup()
            }
        }

        /**
         * Cancel, data class and data source all forward to whichever fetcher is current at the
         * time of the call.
         */
        override fun cancel() = currentFetcher.cancel()

        override fun getDataClass(): Class<InputStream> = currentFetcher.dataClass

        override fun getDataSource(): DataSource = currentFetcher.dataSource

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            currentFetcher.loadData(priority, object : DataFetcher.DataCallback<InputStream> {
                override fun onDataReady(data: InputStream?) {
                    // First candidate succeeds: always cached. Second succeeds after a 404: cached
                    // only when isEnabled is true.
                    if (firstAttempt || isEnabled) {
                        urlCache?.put(model, width, height, currentLoadData.url)
                    }
                    callback.onDataReady(data)
                }

                override fun onLoadFailed(e: Exception) {
                    // The next candidate is taken off the queue before the error is inspected.
                    val nextCurrent = remainingSources.poll()
                    // Only an HttpException with status 404 moves on; any other error, or a 404 on
                    // the last candidate, goes to Glide unchanged.
                    if (nextCurrent == null || e !is HttpException
                            || e.statusCode != 404)
                    {
                        callback.onLoadFailed(e)
                    } else {
                        currentLoadData = nextCurrent
                        firstAttempt = false
                        // Re-enters loadData with the same caller callback, now running the new
                        // current fetcher.
                        loadData(priority, callback)
                    }
                }
            })
        }
    }

    /**
     * Blank and whitespace-only strings are dropped before any GlideUrl is built.
     */
    private object NonBlankFilter : Function1<String, Boolean> {
        override fun invoke(str: String): Boolean = !str.isBlank()
    }
}
