package com.talrania.user;

import static com.talrania.user.UserTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.talrania.R;
import com.talrania.user.model.User;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.login.LoginViewModel;
import app.user.UserManager;
import stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 7, job 1: sign in with email and password through the sign-in screen's view model
 * (LoginViewModel, what LoginActivity binds; the screen joins the build with Home).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String PASSWORD = "Secret-pw1";
    private static StubServer server;

    private Application app;
    private String email;
    private int userId;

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
        email = System.nanoTime() + "ada@example.com";
        userId = server.createUser(email, PASSWORD, "Ada", "Lovelace");
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() {
        LoginViewModel login = new LoginViewModel(app);
        AtomicReference<Object> home = new AtomicReference<>();
        login.getIdentityDoneEvent().observeForever(home::set);
        login.onStart();

        login.getMail().set(email);
        login.getPassword().set(PASSWORD);
        login.submit();

        await("the home event", () -> home.get() != null);
        assertNotNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        User current = UserManager.Companion.getInstance(app).getCurrentUser2().blockingGet();
        assertEquals(userId, current.getId().intValue());
    }

    @Test
    public void wrongPasswordShowsTheInvalidCredentialsMessage() {
        LoginViewModel login = new LoginViewModel(app);
        AtomicReference<Integer> message = new AtomicReference<>();
        login.getErrorMessage().observeForever(message::set);
        login.onStart();

        login.getMail().set(email);
        login.getPassword().set("not-" + PASSWORD);
        login.submit();

        await("the error message", () -> message.get() != null);
        assertEquals(Integer.valueOf(R.string.login_alert_invalidCrendentials_message), message.get());
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void disabledAccountGetsTheBanAlertInsteadOfASession() {
        server.disableUser(email);
        LoginViewModel login = new LoginViewModel(app);
        AtomicReference<Object> banned = new AtomicReference<>();
        login.getFacebookBannedEvent().observeForever(banned::set);
        login.onStart();

        login.getMail().set(email);
        login.getPassword().set(PASSWORD);
        login.submit();

        await("the ban alert", () -> banned.get() != null);
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }
}
