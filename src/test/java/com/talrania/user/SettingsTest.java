package com.talrania.user;

import static com.talrania.user.UserTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talrania.R;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.LoginUser;
import com.talrania.user.model.User;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.user.UserManager;
import io.reactivex.schedulers.Schedulers;
import org.threeten.bp.LocalDate;
import profile.ProfileViewModel;
import profile.UserProfileViewModel;
import stubserver.StubServer;

import org.junit.AfterClass;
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
        server = StubServer.start();
        System.setProperty(ApiClient.API_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ApiClient.API_URL_PROPERTY);
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.resetSingletons();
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

        await("the save", () -> saved.get() != null);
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

    private ProfileViewModel accountTab(UserProfileViewModel settings) {
        ProfileViewModel account = new ProfileViewModel(app);
        account.setParentViewModel(settings);
        account.onStart();
        await("the account tab's fields", () -> "Ada".equals(account.getFirstName().get()));
        return account;
    }
}
