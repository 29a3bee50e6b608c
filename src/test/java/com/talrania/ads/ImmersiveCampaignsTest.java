package com.talrania.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;

import java.lang.reflect.Field;
import java.util.Collections;

import app.ads.factory.ImmersiveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Immersive campaigns (com.gardenor immersive ads): nothing in the app writes or starts them, so the test
 * stores the campaign list where ImmersiveManager reads it. A campaign past its end time is deleted
 * (asked of the download service), a running one whose assets are all there (none here) is visible.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveCampaignsTest {

    @Test
    public void runningCampaignIsRestored_endedOneDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        app.getSharedPreferences("easy_immersive", Context.MODE_PRIVATE).edit().putString("json",
                "{\"ads\":[{\"id\":1,\"name\":\"running\",\"time\":{\"end\":" + (now + 3600) + "}},"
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
    }
}
