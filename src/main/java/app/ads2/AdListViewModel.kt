/*
 * Interleaves ad loaders with the items of a paged list every interval positions. The list shown
 * to the UI is built by switching on the inner data and remapping whenever the shared adItems
 * cache changes, so new pages and finished ad loads both rebuild it. onRangeChanged, driven by the
 * visible range, picks ad slots near the visible ad containers, caches any missing loaders, loads
 * them off the main thread and then notifies the cache. Clicks on ad links reach the UI through
 * urlEvents.
 */
package app.ads2

import android.app.Application
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.config.ActionItem
import app.config.AdRequestConfig
import app.list.Container
import app.list.ItemTypes
import app.list.PagedListViewModel
import app.livedata.AdItemCache
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import app.livedata.map
import com.talrania.R
import logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Observable as h_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

//support banner list ad, native google ad
abstract class AdListViewModel<T : Any>(application: Application)
    : PagedListViewModel<T>(application)
    , LiveEvent
    , ActionItem {

    open val viewTypes2: IntArray = intArrayOf(
            R.id.native_ad_admob_view_type,
            R.id.native_ad_smart_view_type)

    //region ad config

    private val prefetchEnabled: Boolean = true
    private var bannerEnabled: Boolean = false

    protected open val nativeAdEnabled: Boolean = false

    // Spacing between ad slots; it is used as a divisor and modulus, so it must be nonzero.
    protected abstract val interval: Int

    // Shifts the slots: with interval 4, offset 0 gives indexes 3, 7, 11 and offset 1 gives 0, 4,
    // 8.
    protected open val offset: Int = 0

    private val step: Int = 1

    //endregion

    //region callback

    val urlEvents: SingleLiveEvent<String> = SingleLiveEvent()

    val payloadEvents: SingleLiveEvent<Array<Any>> = SingleLiveEvent()

    //endregion

    //region liveData

    protected val adItems: AdItemCache<AdLoader> = AdItemCache()

    private val loading2: AtomicBoolean = AtomicBoolean()

    //endregion

    protected open val adWidth: Int? = null

    protected open val adHeight: Int? = null

    //region state

    private var lastRange: IntRange? = null

    private val bannerRequested: AtomicBoolean = AtomicBoolean()

    // Evaluated once on first access, so isBannerEnabled is read only at that moment and later
    // changes do not alter the header.
    private val headerItems: Lazy<Array<Container<*>>> = lazy {
        if (isBannerEnabled()) arrayOf(ItemTypes.containerOf(R.id.banner_header_view_type)) else arrayOf()
    }

    //endregion

    //region transformed data

    override val noItems: Array<Container<*>> get() = headerItems.value

    // switchMap drops the mapping built for the previous data list, so only the newest list is
    // combined with later ad cache updates.
    private val dataLive: LiveData<List<Container<*>>> = Transformations.switchMap(innerData) { list -> buildSwitchedData(list) }

    override val items: LiveData<List<Container<*>>> get() = dataLive

    private fun buildSwitchedData(list: List<T>): LiveData<List<Container<*>>> {
        return adItems.map {
            buildItems(list)
        }
    }

    //endregion

    @Synchronized
    override fun onRangeChanged(range: IntRange) {
        // Captured before the async chain so the filter uses the refresh state at call time, not
        // when loaders are processed.
        val currentRefreshing = isRefreshing
        if (range != lastRange && shouldLoadRange(range)) {
            h_2.fromCallable { computeAdIndexes(range) }
                    .flatMapIterable { indices ->
                        val holder = ArrayMap<Int, AdLoader>()
                        // Existing loaders are reused from the cache; only new ones are collected
                        // in holder and added together.
                        val ads = indices.map { index ->
                            adItems.get(index) ?: createAdItem().also {
                                holder[index] = it
                            }
                        }
                        adItems.putAll(holder)
                        ads
                    }
                    .filter {
                        // Loads start only if the view model was refreshing at call time, and only
                        // for loaders neither loading nor already holding an ad.
                        currentRefreshing
                                && it.getLoading().get().not()
                                && it.getLoadedAd().get() == null
                    }
                    .flatMapSingle { it.load().toSingleDefault(Unit) }
                    .count()
                    .doOnSubscribe {
                        lastRange = range
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Notifying only when at least one load finished avoids rebuilding the
                        // list for ranges that started none.
                        if (it > 0L) {
                            adItems.notifyChanged()
                        }
                    }
                    .addTo(disposables)
        }
    }

    private fun computeAdIndexes(range: IntRange): IntArray {

        val containers: List<Container<*>> = items.value ?: emptyList()

        val anchors = containers
                .asSequence()
                .filterIndexed { index, container ->
                    index <= range.last
                            && range.first <= index
                            && container.type in viewTypes
                }

        // If no ad container lies in the range, both anchors fall back to 0.
        val left = anchors.map { it.initialIndex }.firstOrNull() ?: 0
        val right = anchors.map { it.initialIndex }.lastOrNull() ?: 0

        //range should merge with items anchors
        val rangeLeft = (left - interval / 2).coerceAtLeast(0)
        // Example: anchors at initial indexes 5 and 9, interval 4, offset 0 and 20 data items give
        // the span 3..11 and slots 3, 7, 11.
        val rangeRight = (right + interval / 2).coerceAtMost(innerData.size - 1)

        //adjust indexes according to offset and interval
        val stepIndexes: List<Int> = IntRange(rangeLeft, rangeRight)
                .filter {
                    (1 + it - offset) % interval == 0
                }

        return stepIndexes.toIntArray()
    }

    // Defaults to false, so no ads are loaded unless a subclass overrides it.
    protected open fun shouldLoadRange(range: IntRange): Boolean {
        return false
    }

    open protected fun createAdItem(): AdLoader {
        // Built only when both adWidth and adHeight are set, e.g. 320 and 50 become "320" and
        // "50"; otherwise null is passed.
        val adRequestConfig =
                adWidth?.let { width ->
                    adHeight?.let { height ->
                        AdRequestConfig(width.toString(), height.toString())
                    }
                }

        return AdLoader(
                getAppContext(),
                null,
                adRequestConfig,
                nativeAdEnabled)
    }

    override fun onUrlClicked(url: String) {
        urlEvents.value = url
    }

    override fun onDataRefreshed(refresh: Boolean, data: List<T>) {
        Logger2.log("====> ${javaClass.simpleName} onFirstPageLoaded refresh=${refresh}")
    }

    override fun buildItems(data: List<T>): List<Container<*>> {
        return super.buildItems(data)
    }

    //region update

    fun requestBanner() {
        Logger2.log("===> ${javaClass.simpleName} loadBanner")
        if (isRefreshing.not()) {
            bannerRequested.set(true)
        }
    }

    override fun setRefreshing(refreshing: Boolean): Boolean {
        return super.setRefreshing(refreshing)
    }

    override fun onReset() {
        Logger2.log("====> ${javaClass.simpleName} onReload")
        requestBanner()
    }

    open fun isBannerEnabled(): Boolean {
        return bannerEnabled
    }

    //endregion

    companion object

}
