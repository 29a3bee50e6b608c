package com.talrania.user;

import com.talrania.AppStart;
import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.talrania.R;
import com.talrania.user.model.Config;
import com.talrania.user.model.RegisterUser;
import com.talrania.user.model.User;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.cache2.ContentRepository;
import app.errors.RegisterProfileViewModel;
import app.errors.RegisterViewModel;
import app.login.LoginViewModel;
import app.user.UserManager;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import org.threeten.bp.LocalDate;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 7, job 3 (sign-up): the mail check of the sign-in screen's register mode, the step-1 rules
 * (RegisterViewModel) and the account creation of step 2 (RegisterProfileViewModel: DNA, captcha,
 * POST users), through the view models the sign-up screens bind.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static final String PASSWORD = "Secret-pw1";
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
        email = System.nanoTime() + "new@example.com";
    }

    @Test
    public void signUpFromTheMailCheckToACreatedAccount() {
        // Register mode of the sign-in screen: an unused mail opens step 1 with mail and password.
        LoginViewModel login = registerMode();
        AtomicReference<RegisterUser> step1 = new AtomicReference<>();
        login.getRegisterUserEvent().observeForever(step1::set);
        login.getMail().set(email);
        login.getPassword().set(PASSWORD);
        login.submit();
        waitUntil("step 1", () -> step1.get() != null);

        // Step 1: name, birth date; the country list comes from the config.
        RegisterViewModel info = new RegisterViewModel(app);
        AtomicReference<RegisterUser> step2 = new AtomicReference<>();
        info.getResult().observeForever(step2::set);
        info.start(step1.get());
        info.getFirstName().set("Grace");
        info.getLastName().set("Hopper");
        info.getBirthDate().set(LocalDate.now().minusYears(30));
        waitUntil("the countries", () -> info.getCountries().get() != null);
        info.submit();
        waitUntil("step 2", () -> step2.get() != null);

        // Step 2: DNA from the config, the captcha stand-in, POST users.
        Config config = ContentRepository.Companion.getInstance(app).getConfig().get(Unit.INSTANCE)
                .subscribeOn(Schedulers.io()).blockingGet();
        RegisterProfileViewModel profile = new RegisterProfileViewModel(app);
        AtomicReference<User> created = new AtomicReference<>();
        profile.getResult().observeForever(created::set);
        profile.setRegisterUser(step2.get());
        profile.setGamerLevel(config.getGamerLevels().get(0));
        profile.setGamerType(config.getGamerTypes().get(0));
        profile.setGameType(0, config.getGameTypes().get(0));
        profile.submit();
        waitUntil("the account", () -> created.get() != null);

        assertEquals(email, created.get().getEmail());
        assertNotNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(created.get().getId().intValue(), UserManager.Companion.getInstance(app).getCurrentUserId2().blockingGet().intValue());
        // The new account signs in with the chosen password.
        assertNotNull(ApiClient.Companion.getInstance(app).getApiService()
                .login(new com.talrania.user.model.LoginUser(email, PASSWORD)).blockingGet().getToken());
    }

    @Test
    public void usedMailShowsItsMessage() {
        server.createUser(email, PASSWORD, "Ada", "Lovelace");
        LoginViewModel login = registerMode();
        AtomicReference<Object> mailExists = new AtomicReference<>();
        AtomicReference<RegisterUser> step1 = new AtomicReference<>();
        login.getRegisterStartEvent().observeForever(mailExists::set);
        login.getRegisterUserEvent().observeForever(step1::set);

        login.getMail().set(email);
        login.getPassword().set(PASSWORD);
        login.submit();

        waitUntil("the used-mail message", () -> mailExists.get() != null);
        assertNull(step1.get());
    }

    @Test
    public void birthDateUnderThirteenYearsIsRefused() {
        RegisterViewModel info = new RegisterViewModel(app);
        AtomicReference<Integer> error = new AtomicReference<>();
        info.getErrorMessage().observeForever(error::set);
        info.start(new RegisterUser(email, PASSWORD, null, null, null, null, null, null, null, "en"));
        info.getFirstName().set("Young");
        info.getLastName().set("Player");
        info.getBirthDate().set(LocalDate.now().minusYears(12));
        info.submit();

        waitUntil("the age message", () -> error.get() != null);
        assertEquals(Integer.valueOf(R.string.register_select_birthday_warning), error.get());
        assertEquals(Boolean.TRUE, info.getBirthDateValid().get());
    }

    /** The sign-in screen switched to its sign-up tab (any mode other than LoginViewModel.LOGIN). */
    private LoginViewModel registerMode() {
        LoginViewModel login = new LoginViewModel(app);
        login.onStart();
        login.setLoginMode(LoginViewModel.LOGIN + 1);
        return login;
    }
}
