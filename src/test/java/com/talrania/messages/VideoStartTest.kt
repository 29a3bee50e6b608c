package com.talrania.messages

import android.content.Context
import com.talrania.AppStart.postAs
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PostItemBinding2
import app.player.PlayerFragment
import app.player.layers.AbstractVideoLayer
import app.player2.CastVideoPlayer
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.content.post.details.PostDetailsActivity
import com.talrania.videos.VideoActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The video screen from the program's start: a post link opens Bob's post with a video; a
 * tap on the video opens VideoActivity (the phone in landscape: full screen; the cast button shown and the cast
 * player set up over the Cast stand-in, which has no session), whose PlayerFragment plays it locally on the
 * ExoPlayer stand-in: playing,
 * the quality menu lists the video's two qualities and keeps the one picked, pause stops the clock, play
 * resumes it, and the stand-in's 10 s video ends.
 */
@RunWith(RobolectricTestRunner::class)
class VideoStartTest {

    @Test
    fun postVideoPlaysWithQualityMenuAndPauseToItsEnd() {
        val bob = "bob${System.nanoTime()}@example.com"
        AppStart.server().createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        val post = Regex("\\d+").find(postAs(bob, "posts", """{"content":"My clip","medias":[{"element":{"paths":
            {"360":"https://cdn.example.com/v7-360.mp4","720":"https://cdn.example.com/v7-720.mp4"},
            "thumbnail":"https://cdn.example.com/v7.jpg"}}]}"""))!!.value
        val domain = RuntimeEnvironment.getApplication().getString(R.string.talraniaDomain)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://$domain/deeplinks/post?id=$post"))
        val details = AppStart.start(true, link).screen(PostDetailsActivity::class.java)
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the post") { rowOf(list, "My clip") != null }

        // The phone turned: the video screen starts in landscape.
        RuntimeEnvironment.setQualifiers("+land")
        DataBindingUtil.getBinding<PostItemBinding2>(rowOf(list, "My clip")!!)!!.reactionIcon.performClick()
        val screen = AppStart.next(details) as VideoActivity
        val fragment = screen.supportFragmentManager.findFragmentByTag("player")!!
        val player = fragment.requireView()
        val playPause = player.findViewById<ImageButton>(R.id.playPauseButton)!!
        waitUntil("the video playing") { player.findViewById<View>(R.id.loading_screen)!!.visibility == View.GONE && playPause.isSelected }
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // The cast button is set up and shown; the cast player is set up, with no session (no cast device).
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.webediads_cast_button)!!.visibility)
        val layer = PlayerFragment::class.java.getDeclaredField("playerLayer").apply { isAccessible = true }.get(fragment)
        val controller = (layer as AbstractVideoLayer).playerController
        assertNotNull(CastVideoPlayer::class.java.getDeclaredField("castPlayer").apply { isAccessible = true }.get(controller))

        player.findViewById<View>(R.id.videoQualityButton)!!.performClick()
        val menu = player.findViewById<LinearLayout>(R.id.qualityMenu)!!
        assertEquals(listOf("360p", "720p"), (0 until menu.childCount).map { (menu.getChildAt(it) as TextView).text.toString() })
        menu.getChildAt(0).performClick()
        assertEquals("360p", screen.getSharedPreferences("webediads-videoplayer", Context.MODE_PRIVATE).getString("quality", null))

        shadowOf(Looper.getMainLooper()).idle()
        val time = player.findViewById<TextView>(R.id.currentTimeText)!!
        playPause.performClick()
        assertFalse(playPause.isSelected)
        val paused = time.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(paused, time.text.toString())
        playPause.performClick()
        assertTrue(playPause.isSelected)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertFalse(playPause.isSelected)
    }
}
