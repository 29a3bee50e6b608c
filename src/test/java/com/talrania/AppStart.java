package com.talrania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.talrania.db.TalraniaDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.api.ApiClient;
import app.attrs.BlockedUsers;
import app.cache2.ContentRepository;
import app.user.UserManager;
import app.user.ChannelRepository;
import persona.PersonaRepository;
import post.repository.PostRepository;
import stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as its user does, for the job tests: the stand-in server (one for the whole run) with the
 * app pointed at it, a new user signed in or not, then the launcher of the manifest
 * (com.talrania.splash.SplashActivity) under Robolectric, following each screen started until one stays
 * (signed out: the sign-in screen; signed in: Home).
 *
 * <pre>AppStart start = AppStart.signedIn();  HomeActivity home = start.screen(HomeActivity.class);</pre>
 */
public final class AppStart {

    public static final String PASSWORD = "secret-pw";

    private static StubServer server;

    /** The new user's email and id on the stand-in server. */
    public final String email;
    public final int userId;
    /** The screen the start reached. */
    public final Activity screen;

    private AppStart(String email, int userId, Activity screen) {
        this.email = email;
        this.userId = userId;
        this.screen = screen;
    }

    /** The stand-in server of the run; the app's API host (ApiClient.API_URL_PROPERTY) points at it. */
    public static synchronized StubServer server() {
        if (server == null) server = StubServer.start();
        // Set on each call: a test with a server of its own clears the property when it ends.
        System.setProperty(ApiClient.API_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public static AppStart signedOut() {
        return start(false, null);
    }

    public static AppStart signedIn() {
        return start(true, null);
    }

    /**
     * A new user (signed in as the sign-in screen leaves it: token and refresh token in prefs "user"), then
     * the launcher started with {@code launchIntent} (a notification's "deeplink", a link as data...) or a
     * plain MAIN intent.
     */
    public static AppStart start(boolean signedIn, @Nullable Intent launchIntent) {
        resetAppSingletons();
        Application app = RuntimeEnvironment.getApplication();
        String email = System.nanoTime() + "@example.com";
        int userId = server().createUser(email, PASSWORD, "Ada", "Lovelace");
        if (signedIn) {
            app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("token", server.tokenFor(email))
                    .putString("refreshToken", server.refreshTokenFor(email))
                    .commit();
        }
        Intent intent = launchIntent != null ? launchIntent : new Intent(Intent.ACTION_MAIN);
        intent.setClassName(app, launcher(app));
        return new AppStart(email, userId, follow(intent, 30_000));
    }

    /** The reached screen as {@code type}; fails when the start ended on another screen. */
    public <T extends Activity> T screen(Class<T> type) {
        if (!type.isInstance(screen)) {
            throw new AssertionError("the start reached " + screen.getClass().getName() + ", not " + type.getName());
        }
        return type.cast(screen);
    }

    /** The activity of the manifest's MAIN/LAUNCHER filter. */
    public static String launcher(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        if (info == null) throw new AssertionError("the manifest names no launcher");
        return info.activityInfo.name;
    }

    /**
     * Creates the intent's activity and follows the activities it starts (the splash waits for its session
     * check on an io thread, its ad and its minimum time) until one stays: not finishing, not the launcher,
     * nothing started during a second of the main looper's clock.
     */
    public static Activity follow(Intent intent, long timeoutMillis) {
        Activity current = create(intent);
        String launcher = launcher(current);
        long deadline = System.currentTimeMillis() + timeoutMillis;
        int quiet = 0;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = create(next);
                quiet = 0;
            } else if (!current.isFinishing() && !current.getClass().getName().equals(launcher) && ++quiet >= 10) {
                return current;
            }
            sleep(20);
        }
        throw new AssertionError("the start stayed on " + current.getClass().getName());
    }

    /** The screen that {@code from} starts (after a click on it, say), followed as the start is. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(from.getClass().getName() + " to start a screen",
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return follow(next[0], 30_000);
    }

    /** The intent that {@code from} started for a result matching {@code matches} (a picker, the crop screen); those before it are dropped. */
    public static Intent startedForResult(Activity from, Predicate<Intent> matches) {
        Intent[] found = new Intent[1];
        waitUntil("a screen started for a result", () -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (matches.test(next.intent)) {
                    found[0] = next.intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (the app answers on io threads, then on main). */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil("a condition", condition);
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            sleep(20);
        }
    }

    /** What another user's app sends meanwhile (their token; the app under test stays signed in): the answer's body. */
    public static String postAs(String email, String path, String json) {
        return send(email, "POST", path, json);
    }

    public static String send(String email, String method, String path, String json) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            http.setRequestMethod(method);
            http.setDoOutput(true);
            http.setRequestProperty("Authorization", "Bearer " + server.tokenFor(email));
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            if (http.getResponseCode() >= 300) throw new AssertionError(method + " " + path + ": HTTP " + http.getResponseCode());
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The view and every view under it, depth first. */
    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) all.addAll(views(group.getChildAt(i)));
        }
        return all;
    }

    /** The texts of the TextViews under root (root included), depth first. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static Activity create(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("not in the build: " + intent.getComponent().getClassName(), e);
        }
    }

    /**
     * Robolectric gives each test a new Application while the app's singletons (statics of classes loaded
     * once a run) keep the previous one: they are dropped (the blocked ids emptied), and so is the view-model
     * factory of ViewModelProviders.of, which keeps the first Application it is given.
     */
    public static void resetAppSingletons() {
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field db = TalraniaDatabase.class.getDeclaredField("instance");
            db.setAccessible(true);
            TalraniaDatabase database = (TalraniaDatabase) db.get(null);
            if (database != null) database.close();
            for (Class<?> type : new Class<?>[]{ApiClient.class, UserManager.class, ContentRepository.class,
                    PersonaRepository.class, ChannelRepository.class, TalraniaDatabase.class}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            Field posts = PostRepository.class.getDeclaredField("INSTANCE");
            posts.setAccessible(true);
            posts.set(null, null);
            BlockedUsers.INSTANCE.getIds().clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
