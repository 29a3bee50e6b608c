package com.talrania.user;

import com.talrania.AppStart;
import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talrania.R;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.GamerTag;
import com.talrania.user.model.LoginUser;
import com.talrania.user.model.User;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.gamertag.GamerTagViewModel;
import app.user.UserManager;
import io.reactivex.schedulers.Schedulers;
import org.threeten.bp.LocalDate;
import profile.LanguageViewModel;
import profile.ProfileViewModel;
import profile.UserProfileViewModel;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 11, job 4 (edit the profile): the account tab's view model (AccountFragment) edits the
 * user held by the settings screen's view model (SettingsActivity), whose save sends PUT users/{id}.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String PASSWORD = "Secret-pw1";
    private static StubServer server;

    private Application app;
    private User user;

    @BeforeClass
    public static void startServer() {
        // The run's one stand-in server, the app pointed at it (as the start helper's job tests).
        server = AppStart.server();
    }

    @Before
    public void setUp() throws Exception {
        AppStart.resetAppSingletons();
        app = RuntimeEnvironment.getApplication();
        String email = System.nanoTime() + "ada@example.com";
        server.createUser(email, PASSWORD, "Ada", "Lovelace");
        AuthInfo auth = ApiClient.Companion.getInstance(app).getApiService().login(new LoginUser(email, PASSWORD)).blockingGet();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", auth.getToken()).putString("refreshToken", auth.getRefreshToken()).commit();
        UserManager.Companion.getInstance(app).setCurrentUser2(auth.getUser()).subscribeOn(Schedulers.io()).blockingAwait();
        user = auth.getUser();
    }

    @Test
    public void accountTabEditIsSavedToTheServer() {
        UserProfileViewModel settings = new UserProfileViewModel(app);
        AtomicReference<User> saved = new AtomicReference<>();
        settings.getProfileUpdates().observeForever(saved::set);
        settings.initUser(user);
        ProfileViewModel account = accountTab(settings);

        account.getFirstName().set("Grace");
        account.getBirthDate().set(LocalDate.now().minusYears(30));
        assertTrue(settings.getSaveEnabled().get());
        settings.saveProfile(true);

        waitUntil("the save", () -> saved.get() != null);
        User onServer = ApiClient.Companion.getInstance(app).getApiService().getCurrentUser().blockingGet();
        assertEquals("Grace", onServer.getFirstName());
    }

    @Test
    public void birthDateUnderThirteenYearsCannotBeSaved() {
        UserProfileViewModel settings = new UserProfileViewModel(app);
        AtomicReference<Integer> message = new AtomicReference<>();
        settings.getErrorMessage().observeForever(message::set);
        settings.initUser(user);
        ProfileViewModel account = accountTab(settings);

        account.getBirthDate().set(LocalDate.now().minusYears(10));

        assertFalse(settings.getSaveEnabled().get());
        assertEquals(Integer.valueOf(R.string.register_select_birthday_warning), message.get());
    }

    @Test
    public void addedGamerTagIsSavedWithTheUser() {
        GamerTagViewModel gamerTag = new GamerTagViewModel();
        AtomicReference<GamerTag> shown = new AtomicReference<>();
        gamerTag.getGamerTagState().observeForever(shown::set);
        gamerTag.getServiceName().setValue("Steam");
        gamerTag.getUsername().setValue("ada_plays");

        gamerTag.validate(user, app);

        waitUntil("the saved gamer tag", () -> {
            for (GamerTag tag : ApiClient.Companion.getInstance(app).getApiService().getCurrentUser().blockingGet().getGamerTags()) {
                if ("ada_plays".equals(tag.getUsername())) return true;
            }
            return false;
        });
        assertEquals("ada_plays", shown.get().getUsername());
    }

    @Test
    public void languageChangeReRegistersThePushTokenAndRestartsHome() {
        app.getSharedPreferences("firebase", Context.MODE_PRIVATE).edit().putString("fcmToken", "push-token-1").commit();
        LanguageViewModel language = new LanguageViewModel(app);
        AtomicReference<Object> restart = new AtomicReference<>();
        language.getRestartEvent().observeForever(restart::set);

        language.onLocaleSelected(Locale.FRENCH);
        language.doChangeLanguage();

        waitUntil("the restart", () -> restart.get() != null);
        assertTrue(server.fcmTokensFor(user.getEmail()).contains("push-token-1"));
        assertEquals("fr", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("locale", null));
    }

    private ProfileViewModel accountTab(UserProfileViewModel settings) {
        ProfileViewModel account = new ProfileViewModel(app);
        account.setParentViewModel(settings);
        account.onStart();
        waitUntil("the account tab's fields", () -> "Ada".equals(account.getFirstName().get()));
        return account;
    }
}
