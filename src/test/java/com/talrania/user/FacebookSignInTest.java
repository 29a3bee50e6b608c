package com.talrania.user;

import com.talrania.AppStart;
import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.talrania.user.model.RegisterUser;
import com.talrania.user.model.User;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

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
 * Issue 7, job 2: Facebook sign-in and sign-up through the sign-in screen's view model; the stand-in
 * Facebook SDK hands over a token, and GET users/facebook/{token} names a known user or a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    private static StubServer server;

    private Application app;

    @BeforeClass
    public static void startServer() {
        server = AppStart.server();
    }

    @Before
    public void setUp() {
        AppStart.resetAppSingletons();
        app = RuntimeEnvironment.getApplication();
        AccessToken.setCurrentAccessToken(null);
    }

    /** The sign-in screen with its Facebook card tapped: no earlier Facebook login, so the SDK's login runs (as LoginActivity.startFacebookLogin). */
    private LoginViewModel tapFacebookCard(String facebookToken) {
        LoginManager.getInstance().setLoginToken(new AccessToken(facebookToken, null, null));
        LoginViewModel login = new LoginViewModel(app);
        login.getFacebookDoneEvent().observeForever(unit -> LoginManager.getInstance()
                .logInWithReadPermissions(null, Arrays.asList("public_profile", "email", "user_birthday", "user_location")));
        login.onStart();
        login.requestFacebookLogin();
        return login;
    }

    @Test
    public void knownFacebookUserIsSignedIn() {
        String email = System.nanoTime() + "fb@example.com";
        int userId = server.createUser(email, "Secret-pw1", "Grace", "Hopper");
        String token = "fb-" + System.nanoTime();
        server.registerFacebookToken(token, email);

        LoginViewModel login = tapFacebookCard(token);
        AtomicReference<Object> home = new AtomicReference<>();
        login.getIdentityDoneEvent().observeForever(home::set);

        waitUntil("the home event", () -> home.get() != null);
        assertNotNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        User current = UserManager.Companion.getInstance(app).getCurrentUser2().blockingGet();
        assertEquals(userId, current.getId().intValue());
    }

    @Test
    public void newFacebookIdentityStartsSignUpWithItsMail() {
        String email = System.nanoTime() + "fbnew@example.com";
        String token = "fb-" + System.nanoTime();
        server.registerFacebookToken(token, email);

        LoginViewModel login = tapFacebookCard(token);
        AtomicReference<RegisterUser> signUp = new AtomicReference<>();
        login.getRegisterUserEvent().observeForever(signUp::set);

        waitUntil("the sign-up step", () -> signUp.get() != null);
        assertEquals(email, signUp.get().getEmail());
        assertNotNull(signUp.get().getPlainPassword());
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }
}
