/*
 * Exercises both password flows against the class-wide StubServer. The first test starts a
 * forgotten-password request from the sign-in screen, then resets the password by opening the app
 * with a VIEW intent that carries the server's reset token. The second test enters a wrong old
 * password on the settings' password change screen. Each screen's form is checked through
 * fields(), which lists every EditText's hint and tags masked ones, and validate(), which finds
 * the button by its label. login() calls the API directly to prove which password the server
 * accepts afterwards.
 */
package com.talrania.user;

import com.talrania.AppStart;
import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;
import app.databinding.EditFormBinding;
import com.talrania.R;
import com.talrania.home.HomeActivity;
import com.talrania.user.forgottenpassword.NewPasswordActivity;
import com.talrania.user.forgottenpassword.PasswordModificationActivity;
import com.talrania.user.login.LoginActivity;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.LoginUser;
import com.talrania.user.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.account.PasswordChangeViewModel;
import app.api.ApiClient;
import profile.AccountFragment;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Passwords from the program's start: the sign-in screen's forgotten-password request
 * (ForgottenPasswordActivity), then the mail's link to NewPasswordActivity, typed and sent; a wrong old
 * password in PasswordModificationActivity (the settings' account tab). Each screen's fields show their
 * hints, password fields hide what is typed, and the button shows its word.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    private static final String PASSWORD = "Secret-pw1";
    private static final String NEW_PASSWORD = "Newer-pw2";
    private static StubServer server;

    private Application app;
    private String email;

    @BeforeClass
    public static void startServer() {
        // The run's one stand-in server, the app pointed at it (as the start helper's job tests).
        server = AppStart.server();
    }

    @Before
    public void setUp() throws Exception {
        AppStart.resetAppSingletons();
        app = RuntimeEnvironment.getApplication();
        // The nanoTime prefix keeps addresses from repeating across tests that share the one
        // server.
        email = System.nanoTime() + "ada@example.com";
        server.createUser(email, PASSWORD, "Ada", "Lovelace");
    }

    @Test
    public void forgottenPasswordThenResetFromTheMailLink() {
        // The sign-in screen's link opens the request screen: its mail field, typed, and its button.
        LoginActivity login = AppStart.signedOut().screen(LoginActivity.class);
        // The request screen is opened by tapping the text showing its title, not through an id.
        UserTestSupport.viewShowing(login.getWindow().getDecorView(), app.getString(R.string.forgotPwd_title)).performClick();
        Activity forgotten = AppStart.next(login);
        assertEquals(List.of(app.getString(R.string.login_textfield_mail_placeholder)), fields(forgotten));
        // Back from it sends nothing: no success message on the sign-in screen.
        forgotten.onBackPressed();
        // Hands the closed screen's result to login and idles the main looper so any reaction runs
        // first; without the idle, the negative check could pass just because nothing had run yet.
        UserTestSupport.returnResult(forgotten, login);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a success message after back", UserTestSupport.showsText(login.getWindow().getDecorView(), app, R.string.forgotten_password_success));
        UserTestSupport.viewShowing(login.getWindow().getDecorView(), app.getString(R.string.forgotPwd_title)).performClick();
        // Opens the request screen a second time, now to send a real request.
        forgotten = AppStart.next(login);
        // The request screen has a single text field, so the first EditText found is the mail
        // field.
        UserTestSupport.find(forgotten.getWindow().getDecorView(), EditText.class).setText(email);
        validate(forgotten).performClick();
        // The screen finishing is the sign that the request went through.
        waitUntil("the mail request", forgotten::isFinishing);
        UserTestSupport.returnResult(forgotten, login);
        waitUntil("the success message", () -> UserTestSupport.showsText(login.getWindow().getDecorView(), app, R.string.forgotten_password_success));

        // The mail's link carries the reset token (the splash hands it to NewPasswordActivity).
        String token = server.resetTokenFor(email);
        // A non-null token shows the server issued a reset for this address.
        assertNotNull(token);
        String domain = app.getString(R.string.talraniaDomain);
        // Builds the VIEW intent the mail link would fire; AppStart.start then launches the app
        // with it and the screen helper expects NewPasswordActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + domain + "/deeplinks/new-password?token=" + token));
        NewPasswordActivity screen = AppStart.start(false, link).screen(NewPasswordActivity.class);
        assertEquals(List.of(hidden(R.string.updatePwd_textfield_newPassword_placeholder),
                hidden(R.string.updatePwd_textfield_confirmPassword_placeholder)), fields(screen));
        // The form's passwordEdit and nameEdit are the two inputs; both get the same value so the
        // password and its confirmation match.
        EditFormBinding form = DataBindingUtil.findBinding(screen.findViewById(R.id.password_field));
        form.passwordEdit.setText(NEW_PASSWORD);
        form.nameEdit.setText(NEW_PASSWORD);
        validate(screen).performClick();
        waitUntil("the reset", screen::isFinishing);

        // Signing in through the API with the new password proves the server applied the reset.
        assertNotNull(login(email, NEW_PASSWORD).getToken());
    }

    @Test
    public void changePasswordWithAWrongOldPasswordFailsAndKeepsThePassword() {
        // The settings' account tab opens the password change: its three fields, typed, and its button.
        AppStart start = AppStart.signedIn();
        HomeActivity home = start.screen(HomeActivity.class);
        SettingsActivity settings = UserTestSupport.openSettings(home, UserTestSupport.profileTab(home));
        ((ViewPager) settings.findViewById(R.id.pager)).setCurrentItem(1);
        AccountFragment accountTab = UserTestSupport.fragment(settings, AccountFragment.class);
        UserTestSupport.viewShowing(accountTab.requireView(), app.getString(R.string.updatePwd_title)).performClick();
        PasswordModificationActivity screen = (PasswordModificationActivity) AppStart.next(settings);
        assertEquals(List.of(hidden(R.string.updatePwd_textfield_oldPassword_placeholder), hidden(R.string.updatePwd_textfield_newPassword_placeholder),
                hidden(R.string.updatePwd_textfield_confirmPassword_placeholder)), fields(screen));

        // ViewModelProviders.of(screen) returns the instance scoped to that activity, the one its
        // button uses; observeForever needs no lifecycle owner.
        PasswordChangeViewModel change = ViewModelProviders.of(screen).get(PasswordChangeViewModel.class);
        AtomicReference<Object> error = new AtomicReference<>();
        change.getErrorEvent().observeForever(error::set);
        List<EditText> inputs = fieldViews(screen);
        // Inputs follow the hint order asserted above: old, new, confirm. Prefixing "not-" to the
        // signed-in account's password makes the old one wrong.
        inputs.get(0).setText("not-" + AppStart.PASSWORD);
        inputs.get(1).setText(NEW_PASSWORD);
        inputs.get(2).setText(NEW_PASSWORD);
        validate(screen).performClick();

        // Waits for the error event, then checks both sides: the screen stays open and the old
        // password still signs in.
        waitUntil("the error", () -> error.get() != null);
        assertFalse(screen.isFinishing());
        assertNotNull(login(start.email, AppStart.PASSWORD).getToken());
    }

    /** The screen's text fields, in order. */
    private static List<EditText> fieldViews(Activity screen) {
        List<EditText> fields = new ArrayList<>();
        // Keeps only EditTexts, in the order AppStart.views yields the decor view's descendants.
        for (View view : AppStart.views(screen.getWindow().getDecorView())) if (view instanceof EditText) fields.add((EditText) view);
        return fields;
    }

    /** Each text field's hint, marked when the field hides what is typed (a password). */
    private static List<String> fields(Activity screen) {
        List<String> hints = new ArrayList<>();
        for (EditText field : fieldViews(screen)) {
            // A masked field with hint "New" yields "New (hidden)", a plain one just "New"; a
            // field with no hint yields "null" through string concatenation.
            hints.add(field.getHint() + (field.getTransformationMethod() instanceof PasswordTransformationMethod ? " (hidden)" : ""));
        }
        return hints;
    }

    private String hidden(int hint) {
        return app.getString(hint) + " (hidden)";
    }

    /** The screen's button, found by its word. */
    private static View validate(Activity screen) {
        TextView word = UserTestSupport.viewShowing(screen.getWindow().getDecorView(), screen.getString(R.string.general_button_validate));
        assertNotNull("the button's word", word);
        // When the label has no click listener of its own, its parent is taken as the button.
        return word.hasOnClickListeners() ? word : (View) word.getParent();
    }

    private AuthInfo login(String email, String password) {
        // blockingGet throws on an error response, so a rejected sign-in fails the test rather
        // than returning an empty result.
        return ApiClient.Companion.getInstance(app).getApiService().login(new LoginUser(email, password)).blockingGet();
    }
}
