package com.talrania.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import messaging.MessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The link rule of MessageUtils.openVideo: a link that is not a YouTube one goes to the
 * browser (the YouTube path: YoutubeStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeScreenTest {

    @Test
    public void otherLinksGoToTheBrowser() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MessageUtils.INSTANCE.openVideo(host, "https://example.com/clip.mp4");
        Intent other = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://example.com/clip.mp4", other.getDataString());
    }
}
