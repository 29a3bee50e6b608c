package com.talrania.user;

import com.talrania.AppStart;
import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static com.talrania.user.UserTestSupport.find;
import static com.talrania.user.UserTestSupport.list;
import static com.talrania.user.UserTestSupport.pickDate;
import static com.talrania.user.UserTestSupport.returnResult;
import static com.talrania.user.UserTestSupport.showsText;
import static com.talrania.user.UserTestSupport.tapMenu;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AuthFormBinding;
import app.databinding.FormEditBinding;
import app.databinding.ProfileHeaderBinding;
import com.talrania.home.HomeActivity;
import com.talrania.user.login.LoginActivity;
import com.talrania.user.register.RegisterInfoActivity;
import com.talrania.user.register.RegisterProfileActivity;
import android.app.Application;
import android.content.Context;

import com.talrania.R;
import com.talrania.user.model.RegisterUser;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.errors.RegisterViewModel;
import app.login.LoginViewModel;
import org.threeten.bp.LocalDate;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-up from the program's start: the sign-in screen's sign-up tab (password rule, mail check),
 * RegisterInfoActivity, RegisterProfileActivity (DNA and platform pickers, captcha, POST users), the games,
 * groups and pros steps (the pros followed listed), then Home; the used-mail and under-13 rules through their view models.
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
    public void signUpFromTheSignInScreenToHome() {
        // Two games to follow in step 3 (it asks for at least two).
        String maker = System.nanoTime() + "maker@example.com";
        server.createUser(maker, PASSWORD, "Game", "Maker");
        server.createProfile(maker, "game", "Chess " + System.nanoTime());
        server.createProfile(maker, "game", "Go " + System.nanoTime());
        String proName = "Pro " + System.nanoTime();
        int pro = server.createProfile(maker, "pro", proName);

        // The sign-in screen's sign-up tab: an unused mail and a strong password open step 1.
        LoginActivity login = AppStart.signedOut().screen(LoginActivity.class);
        AuthFormBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.mail_field));
        form.modeTabs.getTabAt(0).select();
        form.emailInput.setText(email);
        // A password of 7 characters is refused with the rule the check applies: 8 characters.
        form.passwordInput.setText("Secr-1A");
        waitUntil("the password rule", () -> form.submitText.getText().toString().contains("8 characters"));
        form.passwordInput.setText(PASSWORD);
        form.loadingContainer.performClick();
        RegisterInfoActivity info = (RegisterInfoActivity) AppStart.next(login);

        // Step 1: names, the birth date from its picker, the country list from the config.
        FormEditBinding step1 = DataBindingUtil.findBinding(info.findViewById(R.id.initialFocusField));
        step1.nameInput.setText("Grace");
        step1.descriptionInput.setText("Hopper");
        step1.labelText.performClick();
        pickDate(info.getSupportFragmentManager(), 1990, 6, 15);
        waitUntil("the countries", () -> step1.categorySpinner.getCount() > 0);
        tapMenu(info, R.id.next);
        RegisterProfileActivity profile = (RegisterProfileActivity) AppStart.next(info);

        // Step 2: gamer type, gamer level and a first game type from DnaItemListActivity, a platform from
        // PlatformListActivity (activity_register_profile rows 3..8: type, level, game types 1-3, platforms).
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int row : new int[]{3, 4, 5}) {
            rows.getChildAt(row).performClick();
            Activity picker = AppStart.next(profile);
            list(picker, 1).getChildAt(0).performClick();
            returnResult(picker, profile);
        }
        rows.getChildAt(8).performClick();
        Activity platforms = AppStart.next(profile);
        CheckBox platform = find(list(platforms, 2), CheckBox.class);
        platform.performClick();
        String platformName = ((TextView) ((ViewGroup) platform.getParent()).getChildAt(1)).getText().toString();
        tapMenu(platforms, R.id.validate);
        returnResult(platforms, profile);
        waitUntil("the chosen platform", () -> showsText(profile.findViewById(android.R.id.content), platformName));
        tapMenu(profile, R.id.next);

        // Steps 3-5: follow two games, then groups and pros as offered; Home opens.
        Activity games = AppStart.next(profile);
        RecyclerView gameRows = list(games, 2);
        int followed = 0;
        for (int i = 0; i < gameRows.getChildCount() && followed < 2; i++) {
            if (DataBindingUtil.getBinding(gameRows.getChildAt(i)) instanceof ProfileHeaderBinding) {
                gameRows.getChildAt(i).performClick();
                followed++;
            }
        }
        tapMenu(games, R.id.next);
        Activity groups = AppStart.next(games);
        // The pros step lists the pros the new user follows.
        AppStart.postAs(email, "profiles/" + pro + "/relations", "{}");
        tapMenu(groups, R.id.next);
        Activity pros = AppStart.next(groups);
        waitUntil("the followed pro listed", () -> showsText(pros.getWindow().getDecorView(), proName));
        tapMenu(pros, R.id.next);
        assertEquals(HomeActivity.class, AppStart.next(pros).getClass());

        assertNotNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(2, server.followedProfiles(email).stream().filter(id -> id.startsWith("game:")).count());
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
