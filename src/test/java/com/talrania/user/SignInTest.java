/*
 * Covers email sign-in two ways. The first test drives LoginActivity from a signed-out start with
 * AppStart's own account and expects Home and a stored token. The other two drive LoginViewModel
 * directly with the user that setUp creates, observe its LiveData, and expect no token to be
 * stored. Each test resets the app singletons and gets a fresh user on the class-wide server.
 */
package com.talrania.user;

import com.talrania.AppStart;
import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.talrania.R;
import com.talrania.home.HomeActivity;
import com.talrania.user.login.LoginActivity;
import androidx.databinding.DataBindingUtil;
import app.databinding.AuthFormBinding;
import com.talrania.user.model.User;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.login.LoginViewModel;
import app.user.UserManager;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign in with email and password from the program's start (the sign-in screen's
 * fields and button); the error paths through its view model (LoginViewModel, what LoginActivity binds).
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
        // The run's one stand-in server, the app pointed at it (as the start helper's job tests).
        server = AppStart.server();
    }

    @Before
    public void setUp() throws Exception {
        AppStart.resetAppSingletons();
        app = RuntimeEnvironment.getApplication();
        email = System.nanoTime() + "ada@example.com";
        // createUser returns the new user's id.
        userId = server.createUser(email, PASSWORD, "Ada", "Lovelace");
    }

    @Test
    public void signInFromTheStartStoresTheSessionAndOpensHome() {
        AppStart start = AppStart.signedOut();
        LoginActivity screen = start.screen(LoginActivity.class);
        AuthFormBinding form = DataBindingUtil.findBinding(screen.findViewById(R.id.mail_field));
        form.emailInput.setText(start.email);
        form.passwordInput.setText(AppStart.PASSWORD);
        // The loadingContainer view takes the submit click here.
        form.loadingContainer.performClick();

        // Home as the next started screen and a stored token together show the session was kept.
        assertEquals(HomeActivity.class, AppStart.next(screen).getClass());
        assertNotNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void wrongPasswordShowsTheInvalidCredentialsMessage() {
        LoginViewModel login = new LoginViewModel(app);
        AtomicReference<Integer> message = new AtomicReference<>();
        login.getErrorMessage().observeForever(message::set);
        // onStart runs before the fields are set, as it would when the screen starts.
        login.onStart();

        login.getMail().set(email);
        login.getPassword().set("not-" + PASSWORD);
        // submit calls the server; the error arrives later, so the test polls for it.
        login.submit();

        waitUntil("the error message", () -> message.get() != null);
        // A wrong password maps to the invalid-credentials string resource, and no token is
        // stored.
        assertEquals(Integer.valueOf(R.string.login_alert_invalidCrendentials_message), message.get());
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void disabledAccountGetsTheBanAlertInsteadOfASession() {
        // The account is disabled before sign-in, so the correct password still gets no session.
        server.disableUser(email);
        LoginViewModel login = new LoginViewModel(app);
        AtomicReference<Object> banned = new AtomicReference<>();
        // The ban comes through getFacebookBannedEvent even for this email sign-in, not through
        // the error message.
        login.getFacebookBannedEvent().observeForever(banned::set);
        login.onStart();

        login.getMail().set(email);
        login.getPassword().set(PASSWORD);
        login.submit();

        waitUntil("the ban alert", () -> banned.get() != null);
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }
}
