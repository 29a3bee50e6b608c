package com.talrania.user;

import static com.talrania.user.UserTestSupport.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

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

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 7, job 4 (passwords) through the view models of ForgottenPasswordActivity,
 * NewPasswordActivity and PasswordModificationActivity.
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
        server.createUser(email, PASSWORD, "Ada", "Lovelace");
    }

    @Test
    public void forgottenPasswordThenResetFromTheMailLink() {
        EmailValidationViewModel forgotten = new EmailValidationViewModel(app);
        AtomicReference<Object> sent = new AtomicReference<>();
        forgotten.getFinishedEvent().observeForever(sent::set);
        forgotten.setEmail(email);
        forgotten.validateEmail();
        await("the mail request", () -> sent.get() != null);

        // The mail's link carries the reset token (the splash hands it to NewPasswordActivity).
        String token = server.resetTokenFor(email);
        assertNotNull(token);
        NewPasswordViewModel reset = new NewPasswordViewModel(app);
        AtomicReference<Object> done = new AtomicReference<>();
        reset.getFinishedEvent().observeForever(done::set);
        reset.setToken(token);
        reset.getPassword().setValue(NEW_PASSWORD);
        reset.getConfirmPassword().setValue(NEW_PASSWORD);
        reset.submitNewPassword();
        await("the reset", () -> done.get() != null);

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

        await("the error", () -> error.get() != null);
        assertNull(finished.get());
        assertNotNull(login(PASSWORD).getToken());
    }

    private AuthInfo login(String password) {
        return ApiClient.Companion.getInstance(app).getApiService().login(new LoginUser(email, password)).blockingGet();
    }
}
