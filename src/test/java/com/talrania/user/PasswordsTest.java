package com.talrania.user;

import com.talrania.AppStart;
import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import android.content.Intent;
import android.net.Uri;
import androidx.databinding.DataBindingUtil;
import app.databinding.EditFormBinding;
import com.talrania.R;
import com.talrania.user.forgottenpassword.NewPasswordActivity;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.LoginUser;

import java.util.concurrent.atomic.AtomicReference;

import app.account.EmailValidationViewModel;
import app.account.NewPasswordViewModel;
import app.account.PasswordChangeViewModel;
import app.api.ApiClient;
import app.user.UserManager;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 7, job 4 (passwords): the forgotten-password request (ForgottenPasswordActivity's view model),
 * then the mail's link from the program's start to NewPasswordActivity, typed and sent; a wrong old
 * password through PasswordModificationActivity's view model.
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
        email = System.nanoTime() + "ada@example.com";
        server.createUser(email, PASSWORD, "Ada", "Lovelace");
    }

    @Test
    public void forgottenPasswordThenResetFromTheMailLink() {
        EmailValidationViewModel forgotten = new EmailValidationViewModel(app);
        AtomicReference<Object> sent = new AtomicReference<>();
        forgotten.getFinishedEvent().observeForever(sent::set);
        forgotten.setEmail(email);
        forgotten.validateEmail();
        waitUntil("the mail request", () -> sent.get() != null);

        // The mail's link carries the reset token (the splash hands it to NewPasswordActivity).
        String token = server.resetTokenFor(email);
        assertNotNull(token);
        String domain = app.getString(R.string.talraniaDomain);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + domain + "/deeplinks/new-password?token=" + token));
        NewPasswordActivity screen = AppStart.start(false, link).screen(NewPasswordActivity.class);
        EditFormBinding form = DataBindingUtil.findBinding(screen.findViewById(R.id.password_field));
        form.passwordEdit.setText(NEW_PASSWORD);
        form.nameEdit.setText(NEW_PASSWORD);
        form.messageText.performClick();
        waitUntil("the reset", screen::isFinishing);

        assertNotNull(login(NEW_PASSWORD).getToken());
    }

    @Test
    public void changePasswordWithAWrongOldPasswordFailsAndKeepsThePassword() {
        AuthInfo auth = login(PASSWORD);
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", auth.getToken()).putString("refreshToken", auth.getRefreshToken()).commit();
        UserManager.Companion.getInstance(app).setCurrentUser2(auth.getUser()).subscribeOn(Schedulers.io()).blockingAwait();

        PasswordChangeViewModel change = new PasswordChangeViewModel(app);
        AtomicReference<Object> error = new AtomicReference<>();
        AtomicReference<Object> finished = new AtomicReference<>();
        change.getErrorEvent().observeForever(error::set);
        change.getFinishedEvent().observeForever(finished::set);
        change.getOldPassword().setValue("not-" + PASSWORD);
        change.getNewPassword().setValue(NEW_PASSWORD);
        change.getConfirmPassword().setValue(NEW_PASSWORD);
        change.submitPasswordChange();

        waitUntil("the error", () -> error.get() != null);
        assertNull(finished.get());
        assertNotNull(login(PASSWORD).getToken());
    }

    private AuthInfo login(String password) {
        return ApiClient.Companion.getInstance(app).getApiService().login(new LoginUser(email, password)).blockingGet();
    }
}
