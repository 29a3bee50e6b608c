/*
 * Starts the app signed out, registers a fresh token for an address on the test server, sets it as
 * LoginManager's login token, taps the Facebook card and takes the next started activity. A known
 * address must land on HomeActivity with a token saved and the signed-in user's id matching the
 * created one. An unknown address must land on RegisterInfoActivity with a RegisterUser carrying
 * that address and a password, and no token saved.
 */
package com.talrania.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.databinding.DataBindingUtil;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.talrania.AppStart;
import com.talrania.R;
import com.talrania.home.HomeActivity;
import com.talrania.user.login.LoginActivity;
import com.talrania.user.model.RegisterUser;
import com.talrania.user.register.RegisterInfoActivity;

import app.databinding.AuthFormBinding;
import app.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the program's start, the sign-in screen's Facebook card; the stand-in Facebook SDK hands
 * over a token and GET users/facebook/{token} signs a known user in (Home) or starts sign-up for a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the current access token before each test so one left by an earlier test does not
        // carry over.
        AccessToken.setCurrentAccessToken(null);
    }

    /** The sign-in screen from the start, its Facebook card tapped with the SDK handing over {@code email}'s token. */
    private Activity tapFacebookCard(String email) {
        LoginActivity screen = AppStart.signedOut().screen(LoginActivity.class);
        // Nano-time keeps each registered token new within the run.
        String token = "fb-" + System.nanoTime();
        AppStart.server().registerFacebookToken(token, email);
        LoginManager.getInstance().setLoginToken(new AccessToken(token, null, null));
        // findBinding looks from the mail field up to the auth form's binding, whose formContainer
        // is the card that is clicked.
        AuthFormBinding form = DataBindingUtil.findBinding(screen.findViewById(R.id.mail_field));
        form.formContainer.performClick();
        // The activity started after the click, whose class the tests check.
        return AppStart.next(screen);
    }

    @Test
    public void knownFacebookUserIsSignedIn() {
        String known = System.nanoTime() + "fb@example.com";
        int userId = AppStart.server().createUser(known, "Secret-pw1", "Grace", "Hopper");
        Activity home = tapFacebookCard(known);
        assertEquals(HomeActivity.class, home.getClass());
        // A token under the user preferences' token key marks a finished sign-in; the sign-up test
        // expects that key to be empty.
        assertNotNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        // blockingGet waits for the current user to load; getId returns a boxed value, hence
        // intValue for the comparison.
        assertEquals(userId, UserManager.Companion.getInstance(app).getCurrentUser2().blockingGet().getId().intValue());
    }

    @Test
    public void newFacebookUserStartsSignUpWithItsMail() {
        String unknown = System.nanoTime() + "fbnew@example.com";
        Activity signUp = tapFacebookCard(unknown);
        assertEquals(RegisterInfoActivity.class, signUp.getClass());
        // The sign-up screen gets the first step's data as the registerInfo parcelable extra.
        RegisterUser step1 = signUp.getIntent().getParcelableExtra("registerInfo");
        assertEquals(unknown, step1.getEmail());
        // Only the presence of a password is checked, since the test does not fix its value.
        assertNotNull(step1.getPlainPassword());
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }
}
