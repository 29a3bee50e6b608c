package com.talrania.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start: the launcher routes a logged-out user to the sign-in screen and a user with a session
 * (a token of the stand-in server) to Home. Skipped while SplashActivity is not in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> splashClass() {
        try {
            return (Class<? extends Activity>) Class.forName("com.talrania.splash.SplashActivity");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Runs the splash until it starts the next screen (the session check runs on an io thread). */
    private static Intent launch() throws InterruptedException {
        Class<? extends Activity> splash = splashClass();
        assumeTrue("SplashActivity is not built yet", splash != null);
        Activity activity = Robolectric.buildActivity(splash, new Intent(Intent.ACTION_MAIN)).setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void loggedOut_opensSignIn() throws Exception {
        Intent next = launch();
        assertNotNull("the splash started no screen", next);
        assertEquals("com.talrania.user.login.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void withSession_opensHome() throws Exception {
        server = StubServer.start();
        server.createUser("ada@example.com", "secret123", "Ada", "Lovelace");
        Application app = RuntimeEnvironment.getApplication();
        // The API host setting of the core helper (app/api) points the client at the stand-in.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", server.baseUrl()).commit();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", server.tokenFor("ada@example.com")).commit();

        Intent next = launch();
        assertNotNull("the splash started no screen", next);
        assertEquals("com.talrania.home.HomeActivity", next.getComponent().getClassName());
    }
}
