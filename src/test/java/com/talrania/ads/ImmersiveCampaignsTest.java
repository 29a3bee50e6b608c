package com.talrania.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import com.gardenor.core.ads.immersive.activities.EasyImmersiveActivity;
import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import app.ads.factory.ImmersiveManager;
import app.ads5.AdSlot;

import com.talrania.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Immersive campaigns (com.gardenor immersive ads): nothing in the app writes or starts them, so the test
 * stores the campaign list where ImmersiveManager reads it. A campaign past its end time is deleted
 * (asked of the download service), a running one whose assets are all there (none here) is visible, and
 * its screen shows its panel (the looping video page with its arrows and call to action).
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveCampaignsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void runningCampaignIsRestoredAndShown_endedOneDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        app.getSharedPreferences("easy_immersive", Context.MODE_PRIVATE).edit().putString("json",
                "{\"ads\":[{\"id\":1,\"name\":\"running\",\"time\":{\"end\":" + (now + 3600) + "},"
                        + "\"skin\":{\"color\":\"black\"},\"loading\":{},\"panels\":[{\"callToAction\":{\"label\":\"Play now\"},"
                        + "\"child\":{\"type\":\"webview\",\"url\":\"https://example.com/game\"}}]},"
                        + "{\"id\":2,\"name\":\"ended\",\"time\":{\"end\":" + (now - 60) + "}}]}").commit();
        Field instance = ImmersiveManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        ImmersiveManager manager = ImmersiveManager.getInstance(app);
        // The saved list is read on the manager's own thread, in its order.
        Intent delete = null;
        for (int i = 0; i < 100 && delete == null; i++, Thread.sleep(20)) delete = shadowOf(app).getNextStartedService();

        assertNotNull(delete);
        assertEquals(Collections.singletonList("immersive_1"), manager.getVisibleCampaigns());
        assertEquals(EasyImmersiveDownloadService.class.getName(), delete.getComponent().getClassName());
        assertEquals(1, delete.getIntExtra("type", -1));
        assertEquals(2, delete.getIntExtra("adId", -1));

        Field campaigns = ImmersiveManager.class.getDeclaredField("campaigns");
        campaigns.setAccessible(true);
        AdSlot running = ((SparseArray<AdSlot>) campaigns.get(manager)).get(1);
        // The screen's arrows blink and move for ever: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        EasyImmersiveActivity screen = Robolectric.buildActivity(EasyImmersiveActivity.class,
                new Intent(app, EasyImmersiveActivity.class).putExtra("ad", running)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AppStart.texts(screen.getWindow().getDecorView()).contains("Play now"));
    }
}
