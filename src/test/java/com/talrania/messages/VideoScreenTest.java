package com.talrania.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talrania.R;
import com.talrania.content.post.model.VideoMedia;
import com.talrania.videos.VideoActivity;

import java.time.Duration;

import json.MoshiProvider;
import video.VideoNavigationKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The video screen (issue 13, job 1): a post's video opened through VideoNavigation plays in
 * VideoActivity's PlayerFragment on the ExoPlayer stand-in, with its quality menu and play/pause,
 * and reaches its end.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {

    private static final String VIDEO_JSON = "{\"id\":41,\"element\":{\"id\":7,\"paths\":{"
            + "\"360\":\"https://cdn.example.com/v7-360.mp4\",\"720\":\"https://cdn.example.com/v7-720.mp4\"}}}";

    @Test
    public void postVideoPlaysWithQualityMenuAndPauseToItsEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VideoMedia video = MoshiProvider.get().adapter(VideoMedia.class).fromJson(VIDEO_JSON);
        Intent intent = VideoNavigationKtKt.createVideoIntent(context, video);

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment player = controller.get().getSupportFragmentManager().findFragmentByTag("player");
        assertNotNull(player);
        View root = player.requireView();

        // READY: the loading screen goes, the play/pause button shows "playing" and time runs.
        assertEquals(View.GONE, root.findViewById(R.id.loading_screen).getVisibility());
        ImageButton playPause = root.findViewById(R.id.playPauseButton);
        assertTrue(playPause.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", ((TextView) root.findViewById(R.id.currentTimeText)).getText().toString());

        // Two qualities: the quality menu lists them and the choice is kept for the next video.
        View quality = root.findViewById(R.id.videoQualityButton);
        assertEquals(View.VISIBLE, quality.getVisibility());
        quality.performClick();
        LinearLayout menu = root.findViewById(R.id.qualityMenu);
        assertEquals(2, menu.getChildCount());
        assertEquals("360p", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        assertEquals("360p", context.getSharedPreferences("webediads-videoplayer", Context.MODE_PRIVATE)
                .getString("quality", null));

        // Pause stops the clock, play resumes it.
        shadowOf(Looper.getMainLooper()).idle();
        playPause.performClick();
        assertFalse(playPause.isSelected());
        String paused = ((TextView) root.findViewById(R.id.currentTimeText)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, ((TextView) root.findViewById(R.id.currentTimeText)).getText().toString());
        playPause.performClick();
        assertTrue(playPause.isSelected());

        // The stand-in's 10 s video ends: the layer finishes and shows its controls, not "playing".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(playPause.isSelected());
    }
}
