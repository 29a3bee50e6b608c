package com.talrania.ads

import android.graphics.Color
import com.talrania.AppStart.texts
import com.talrania.AppStart.views
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talrania.AppStart
import com.talrania.find
import com.talrania.R
import com.talrania.core.signInAs
import com.talrania.home.HomeActivity
import com.talrania.messages.model.Message
import app.api.ApiClient
import app.binding.setFeedTabColor
import com.talrania.ads.model.AdsColorsModel
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Ads in lists from the start: with the ad stand-ins answering no fill, the feed and the
 * messages list (the one list with native ads on) show their rows and no ad row, and the feed tabs keep
 * the app's colours (the config never carries sponsor colours: getAdsColors answers null); sponsor colours,
 * had the config any, paint them.
 */
@RunWith(RobolectricTestRunner::class)
class AdsInListsTest {

    @Test
    fun feedAndMessagesShowTheirRowsWithNoAdRow_feedTabsKeepTheAppColours() {
        val bob = "bob${System.nanoTime()}@example.com"
        AppStart.server().createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        AppStart.server().createPost(bob, "a post among no ads")
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)

        val feed = shownIn(home) { "a post among no ads" in it }
        assertEquals(emptyList<Int>(), adRows(feed))
        val tabs = views(home.window.decorView).filterIsInstance<TabLayout>().single()
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimary), (tabs.background as ColorDrawable).color)

        val bobId = signInAs(home, bob).id
        ApiClient.getInstance(home).apiService.sendAutoMessage(start.userId, Message(senderId = bobId, content = "Hi Ada")).blockingGet()
        signInAs(home, start.email)
        home.findViewById<View>(R.id.messages)!!.performClick()
        val threads = shownIn(home) { "Bob Smith" in it }
        assertEquals(emptyList<Int>(), adRows(threads))
    }

    @Test
    fun sponsorColoursWhenTheConfigHasThemPaintTheFeedTabs() {
        val tabs = TabLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        tabs.setFeedTabColor(AdsColorsModel(tabColor = "#FF0000", bgColor = "#00FF00"))
        assertEquals(Color.parseColor("#00FF00"), (tabs.background as ColorDrawable).color)
    }

    private fun shownIn(home: HomeActivity, row: (List<String>) -> Boolean): RecyclerView = find("a list showing the row") {
        views(home.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && row(texts(it)) }
    }

    private fun adRows(list: RecyclerView): List<Int> = (0 until list.adapter!!.itemCount).filter {
        list.adapter!!.getItemViewType(it) in setOf(R.id.native_ad_admob_view_type, R.id.native_ad_smart_view_type)
    }
}
