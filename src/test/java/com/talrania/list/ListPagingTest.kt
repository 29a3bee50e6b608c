/*
 * Unit tests for list paging and image loading that run without a server. A NumberSource serves
 * numbers from memory in pages of three, and a thin view model subclass drives it. Rx schedulers
 * are replaced with trampoline in setUp so loads finish on the test thread. The items LiveData is
 * captured into rows, and the checks read row types and values from it. Each test starts the view
 * model, calls startLoad or reload2, then idles the main looper before asserting.
 */
package com.talrania.list

import android.app.Application
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import app.ext.GlideFactory
import app.ext.GlideRequestManager
import app.list.Container
import app.list.PagedListViewModel
import app.list.PagedSource
import com.talrania.R
import com.talrania.api.model.Meta
import com.talrania.api.model.PagedResponse
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The list framework's paging (PagedListViewModel over a PagedSource, as every list screen uses it) and the
 * image loading entry (GlideFactory through Glide's generated module).
 */
@RunWith(RobolectricTestRunner::class)
class ListPagingTest {

    /** Pages of numbers 1..total, [size] a page, after the last item's value; fails while [failing]. */
    private class NumberSource(private val total: Int) : PagedSource<Int>(pageSize = 3) {
        var failing = false
        override fun getPageLoader(reset: Boolean, lastItem: Int?, pageSize: Int, lastUpdate: String?): Single<PagedResponse<Int>> {
            // While failing is set, every page load errors at once.
            if (failing) return Single.error(IllegalStateException("server down"))
            // Paging is keyed by the last item's value, so a null lastItem starts at 1.
            val from = (lastItem ?: 0) + 1
            val records = (from..minOf(total, from + pageSize - 1)).toList()
            // Elvis binds tighter than <, so hasMore is (last record, or total for an empty page)
            // < total: with total 5, page 1..3 gives 3 < 5, more; page 4..5 gives 5 < 5, none.
            return Single.just(PagedResponse(Meta(hasMore = records.lastOrNull() ?: total < total), records))
        }
    }

    /**
     * Routes page loads and the more check to NumberSource through PagedSource's loadPage and
     * canLoadMore.
     */
    private class NumbersViewModel(application: Application, val source: NumberSource) : PagedListViewModel<Int>(application) {
        override fun getPageLoader(refresh: Boolean): Single<List<Int>> = source.loadPage(refresh)
        override fun canLoadMore(): Boolean = source.canLoadMore()
    }

    /**
     * Holds the latest list emitted by items; it is written by the observer in start() and read
     * only after that.
     */
    private lateinit var rows: List<Container<*>>

    @Before
    fun setUp() {
        // With trampoline schedulers the Singles complete on the calling thread, and
        // idleMainLooper then drains anything posted to the main looper.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // The Rx hooks are global, so they are reset to keep other tests on the real schedulers.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun start(vm: NumbersViewModel) {
        // observeForever keeps the LiveData active without a lifecycle owner, and onStart triggers
        // the first load.
        vm.items.observeForever { rows = it }
        vm.onStart()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Only classic rows hold numbers; progress, error and footer rows have other types.
     */
    private fun numbers() = rows.filter { it.type == R.id.classic_view_type }.map { it.content }

    private fun types() = rows.map { it.type }

    @Test
    fun pagesLoadInTurnUntilTheLastOne() {
        val vm = NumbersViewModel(RuntimeEnvironment.getApplication(), NumberSource(total = 5))
        start(vm)
        // First page: from 1 to min(5, 1 + 3 - 1) = 3, with more remaining.
        assertEquals(listOf(1, 2, 3), numbers())
        assertTrue("more pages show a progress row", R.id.progress_view_type in types())

        // The next page starts after 3 and gives 4..5, which ends the list, so the padding footer
        // becomes the only non-number row.
        vm.startLoad()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1, 2, 3, 4, 5), numbers())
        assertFalse(vm.hasMore())
        assertEquals(listOf(R.id.padding_footer_view_type), types().filter { it != R.id.classic_view_type })

        // A refresh replaces the list with the first page instead of appending to it.
        vm.reload2()
        ShadowLooper.idleMainLooper()
        assertEquals("a refresh starts again from the first page", listOf(1, 2, 3), numbers())
    }

    @Test
    fun aFailedLoadShowsTheErrorRowAndARetryRecovers() {
        val source = NumberSource(total = 2).apply { failing = true }
        val vm = NumbersViewModel(RuntimeEnvironment.getApplication(), source)
        start(vm)
        // The first load fails with nothing listed: the empty state is set, initial loading is
        // cleared and an error row is shown.
        assertTrue(vm.emptyState.get())
        assertFalse(vm.initialLoading.get())
        assertTrue(R.id.error_view_type in types())

        source.failing = false
        // The retry is a refresh once the source works; total 2 fits in one page.
        vm.reload2()
        ShadowLooper.idleMainLooper()
        assertFalse(vm.emptyState.get())
        assertEquals(listOf(1, 2), numbers())
    }

    @Test
    fun glideRequestsComeFromTheAppsGeneratedModule() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        // Passes only when GlideFactory returns the app's GlideRequestManager type.
        assertTrue(GlideFactory.withView(view) is GlideRequestManager)
    }
}
