package com.talrania.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrania.db.TalraniaDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.cache2.ContentRepository;
import app.user.UserManager;
import persona.PersonaRepository;

/** Shared steps of the user-area job tests: fresh app singletons, waiting on the app's threads, screen text. */
final class UserTestSupport {

    private UserTestSupport() {
    }

    /** Robolectric gives each test a new Application; the app's singletons of the last test are dropped. */
    static void resetSingletons() throws Exception {
        TalraniaDatabase database = (TalraniaDatabase) staticInstance(TalraniaDatabase.class);
        if (database != null) database.close();
        for (Class<?> type : new Class<?>[]{ApiClient.class, UserManager.class, ContentRepository.class,
                PersonaRepository.class, TalraniaDatabase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static Object staticInstance(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        return field.get(null);
    }

    /** Runs the main looper until the condition holds (the app answers on io threads, then on main). */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether some TextView under root shows exactly the string resource. */
    static boolean showsText(View root, Context context, int stringRes) {
        return showsText(root, context.getString(stringRes));
    }

    static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
