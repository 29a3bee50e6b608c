package com.talrania.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talrania.R;
import com.talrania.youtube.YoutubeActivity;

import messaging.MessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The YouTube screen (issue 13, job 2): a YouTube link of a message opens YoutubeActivity with the
 * video id; other links go to the browser. The player stand-in has no YouTube app behind it, so
 * the screen reports the player error and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeScreenTest {

    @Test
    public void youtubeLinkOpensTheYoutubeScreenWithItsVideoId() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MessageUtils.INSTANCE.openVideo(host, "https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=3");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", started.getStringExtra(YoutubeActivity.EXTRA_VIDEO_ID));

        MessageUtils.INSTANCE.openVideo(host, "https://example.com/clip.mp4");
        Intent other = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://example.com/clip.mp4", other.getDataString());

        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class, started).setup().get();
        assertEquals(host.getString(R.string.youtube_player_error), ShadowToast.getTextOfLatestToast());
        assertTrue(youtube.isFinishing());
    }
}
