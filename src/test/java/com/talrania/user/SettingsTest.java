package com.talrania.user;

import static com.talrania.AppStart.waitUntil;
import static com.talrania.user.UserTestSupport.fragment;
import static com.talrania.user.UserTestSupport.list;
import static com.talrania.user.UserTestSupport.returnResult;
import static com.talrania.user.UserTestSupport.showsText;
import static com.talrania.user.UserTestSupport.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrania.AppStart;
import com.talrania.R;
import com.talrania.home.HomeActivity;
import com.talrania.user.model.GamerTag;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.LoginUser;
import com.talrania.user.model.User;
import com.talrania.user.settings.LanguageSelectionActivity;
import com.talrania.user.settings.SettingsActivity;
import com.talrania.user.settings.gamertag.AddGamertagActivity;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.profile.ProfileFragment;
import org.threeten.bp.LocalDate;
import profile.AccountFragment;
import profile.ProfileViewModel;
import profile.SettingsFragment;
import profile.UserProfileViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 11, job 4 (edit the profile) from the program's start: the profile tab's edit button opens
 * SettingsActivity; a gamer tag added on the gamer-profile tab (AddGamertagActivity), names, city and birth
 * date (its date picker) on the account tab, saved with the menu's validate through PUT users/{id}; the
 * language chosen on the gamer-profile tab (LanguageSelectionActivity) re-registers the push token and
 * restarts Home; the under-13 rule of the account tab through its view models.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The gamer-profile tab's rows (fragment_settings_profile: no ids, in binding order binding_1..binding_20). */
    private static View gamerTabRow(SettingsFragment tab, int binding) {
        return ((ViewGroup) ((ViewGroup) tab.requireView()).getChildAt(0)).getChildAt(binding - 1);
    }

    @Test
    public void editBothTabsAndSave() {
        HomeActivity home = AppStart.signedIn().screen(HomeActivity.class);
        ProfileFragment profileTab = UserTestSupport.profileTab(home);
        SettingsActivity settings = UserTestSupport.openSettings(home, profileTab);

        // Gamer-profile tab: add a gamer tag; the tab lists it once the screen returns.
        SettingsFragment gamerTab = fragment(settings, SettingsFragment.class);
        gamerTabRow(gamerTab, 13).performClick();
        AddGamertagActivity add = (AddGamertagActivity) AppStart.next(settings);
        app.databinding.ToolbarInputBinding form = androidx.databinding.DataBindingUtil.findBinding(add.findViewById(R.id.toolbar));
        form.searchInput.setText("Steam");
        form.textInput.setText("ada_plays");
        tapMenu(add, R.id.validate);
        returnResult(add, settings);
        waitUntil("the gamer tag row", () -> showsText(gamerTab.getDatabinding().recyclerView, "ada_plays"));

        // Account tab: first name, city, birth date through its picker; validate saves and closes.
        this.<ViewPager>view(settings, R.id.pager).setCurrentItem(1);
        AccountFragment accountTab = fragment(settings, AccountFragment.class);
        ViewGroup fields = (ViewGroup) ((ViewGroup) accountTab.requireView()).getChildAt(0);
        EditText firstName = (EditText) fields.getChildAt(0);
        waitUntil("the account fields", () -> "Ada".contentEquals(firstName.getText()));
        firstName.setText("Grace");
        ((EditText) fields.getChildAt(5)).setText("Paris");
        ((ViewGroup) accountTab.requireView().findViewById(R.id.birthdateHintLayout)).getChildAt(0).performClick();
        UserTestSupport.pickDate(accountTab.getChildFragmentManager(), 1990, 6, 15);
        tapMenu(settings, R.id.validate);
        returnResult(settings, home);

        User onServer = ApiClient.Companion.getInstance(app).getApiService().getCurrentUser().blockingGet();
        assertEquals("Grace", onServer.getFirstName());
        assertEquals("Paris", onServer.getCity());
        assertEquals(LocalDate.of(1990, 6, 15), onServer.getBirthDate());
        boolean tagSaved = false;
        for (GamerTag tag : onServer.getGamerTags()) tagSaved |= "ada_plays".equals(tag.getUsername());
        assertTrue(tagSaved);
        waitUntil("the profile with the new name", () -> showsText(profileTab.requireView(), "Grace Lovelace"));
    }

    @Test
    public void chosenLanguageReRegistersThePushTokenAndRestartsHome() {
        app.getSharedPreferences("firebase", Context.MODE_PRIVATE).edit().putString("fcmToken", "push-token-1").commit();
        AppStart start = AppStart.signedIn();
        HomeActivity home = start.screen(HomeActivity.class);
        SettingsActivity settings = UserTestSupport.openSettings(home, UserTestSupport.profileTab(home));

        // The gamer-profile tab's language row (binding_17 shows the current language).
        SettingsFragment gamerTab = fragment(settings, SettingsFragment.class);
        gamerTabRow(gamerTab, 17).performClick();
        LanguageSelectionActivity languages = (LanguageSelectionActivity) AppStart.next(settings);
        RecyclerView rows = list(languages, 2);
        View french = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = UserTestSupport.find(rows.getChildAt(i), TextView.class);
            if (name != null && name.getText().toString().toLowerCase(Locale.ROOT).startsWith("fran")) french = rows.getChildAt(i);
        }
        french.performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(HomeActivity.class, AppStart.next(languages).getClass());
        assertTrue(AppStart.server().fcmTokensFor(start.email).contains("push-token-1"));
        assertEquals("fr_FR", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("locale", null));
    }

    @Test
    public void birthDateUnderThirteenYearsCannotBeSaved() {
        String email = System.nanoTime() + "ada@example.com";
        AppStart.server().createUser(email, "Secret-pw1", "Ada", "Lovelace");
        AppStart.resetAppSingletons();
        AuthInfo auth = ApiClient.Companion.getInstance(app).getApiService().login(new LoginUser(email, "Secret-pw1")).blockingGet();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", auth.getToken()).putString("refreshToken", auth.getRefreshToken()).commit();
        UserProfileViewModel settings = new UserProfileViewModel(app);
        AtomicReference<Integer> message = new AtomicReference<>();
        settings.getErrorMessage().observeForever(message::set);
        settings.initUser(auth.getUser());
        ProfileViewModel account = new ProfileViewModel(app);
        account.setParentViewModel(settings);
        account.onStart();
        waitUntil("the account tab's fields", () -> "Ada".equals(account.getFirstName().get()));

        account.getBirthDate().set(LocalDate.now().minusYears(10));

        assertFalse(settings.getSaveEnabled().get());
        assertEquals(Integer.valueOf(R.string.register_select_birthday_warning), message.get());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(SettingsActivity screen, int id) {
        return (T) screen.findViewById(id);
    }
}
