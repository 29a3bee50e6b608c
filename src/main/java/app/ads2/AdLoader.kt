/*
 * Loads one native ad and stores it, wrapped as an AdWrapper, in loadedAd. It tries the SDK cache
 * for the slot first and falls back to a network request. load() only builds a Completable, and
 * nothing runs until a caller subscribes to it. Callers read the loading flag and the loaded ad
 * through the two getters, and the loader's own chain updates both.
 */
package app.ads2

import android.content.Context
import android.util.Log
import app.ads4.PostInfo
import app.config.AdRequestConfig
import app.config.AdRequests
import app.config.AdSdk
import app.config.ToolbarBinding
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import nativead.AdResult

class AdLoader(context: Context, slot: ToolbarBinding?, requestConfig: AdRequestConfig?, useCache: Boolean) {

    private val loading = AtomicBoolean()
    private val loadedAd = AtomicReference<AdWrapper?>()
    private val cachedAd: Maybe<AdWrapper>
    private val networkAd: Maybe<AdWrapper>
    private val adSdk = AdSdk.getInstance(context)

    init {
        // The cache lookup runs only when useCache is true and a slot is given. Maybe.fromCallable
        // completes empty when findCachedAd returns null, and that empty result is what lets
        // load() fall back to networkAd.
        cachedAd = if(useCache && slot != null) {
            Maybe.fromCallable{adSdk.findCachedAd(slot)}
                .map(AdMobMapper::invoke)
        } else Maybe.empty()

        // A null requestConfig makes this Maybe complete empty, so no request is made. cache()
        // means the network chain runs at most once per loader, and later subscriptions replay the
        // same ad or error.
        networkAd = Maybe.fromCallable<AdRequestConfig> { requestConfig }
                .flatMap(AdResultExtractor::invoke)
                .doOnError(LoadErrorLogger::invoke)
                .map(SmartAdMapper::invoke)
                .cache()
    }

    fun getLoadedAd(): AtomicReference<AdWrapper?> = loadedAd

    fun getLoading(): AtomicBoolean = loading

    fun load(): Completable {
        // The flag is read when load() is called. It is set only when the returned Completable is
        // subscribed, and doFinally clears it after success, empty, error or dispose.
        return if(!loading.get()) {
            cachedAd
                .switchIfEmpty(networkAd)
                .doOnSubscribe { loading.set(true) }
                .doOnSuccess{loadedAd.set(it)}
                .doFinally { loading.set(false) }
                .ignoreElement()
        } else {
            // While a load is in progress, the caller gets a Completable that finishes at once and
            // starts no second request.
            Completable.complete()
        }
    }

    private object LoadErrorLogger: (Throwable) -> Unit{
        override fun invoke(e: Throwable) { Log.w("AdLoader", "Unable to load smart ad", e) }
    }

    private object AdResultExtractor: (AdRequestConfig) -> MaybeSource<out PostInfo>{
        override fun invoke(config: AdRequestConfig): MaybeSource<out PostInfo> = AdRequests.load(config)
    }

    private object SmartAdMapper: (PostInfo) -> AdWrapper{
        override fun invoke(ad: PostInfo): AdWrapper = AdWrapper(ad)
    }

    private object AdMobMapper: (AdResult) -> AdWrapper {
        override fun invoke(ad: AdResult): AdWrapper = AdWrapper(ad)
    }

    companion object
}
