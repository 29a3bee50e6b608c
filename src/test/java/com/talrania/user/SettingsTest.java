/*
 * Walks the profile editing screens from a signed-in Home: SettingsActivity's pager holds the
 * gamer-profile page (SettingsFragment) and, at index 1, the account page (AccountFragment). The
 * gamer-profile rows carry no ids, so gamerTabRow reaches them by position, and field() reads
 * private binding members by reflection; layout reordering or renamed binding fields break these
 * lookups. The main test edits both pages, saves through the menu, then reads the current user
 * back from the API and checks the refreshed profile tab. Other tests cover the language change,
 * the under-13 birth date rule through the view models alone, and a confirmed account deletion.
 */
package com.talrania.user;

import static com.talrania.AppStart.waitUntil;
import static com.talrania.user.UserTestSupport.fragment;
import static com.talrania.user.UserTestSupport.list;
import static com.talrania.user.UserTestSupport.returnResult;
import static com.talrania.user.UserTestSupport.showsText;
import static com.talrania.user.UserTestSupport.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import app.dialog.ConfirmDialogFragment;
import com.talrania.navigation.WebviewActivity;
import com.talrania.user.login.LoginActivity;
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
import com.talrania.user.model.Country;
import com.talrania.user.model.GamerTag;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.LoginUser;
import com.talrania.user.model.User;
import com.talrania.user.settings.LanguageSelectionActivity;
import com.talrania.user.settings.SettingsActivity;
import com.talrania.user.settings.gamertag.AddGamertagActivity;

import java.util.List;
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
 * Editing the profile from the program's start: the profile tab's edit button opens
 * SettingsActivity (its tab strip shows the pages' titles); the gamer-profile tab's fields show their hints and
 * its rows their words; a gamer tag added then edited on the gamer-profile tab (AddGamertagActivity), its
 * description, website, gamer type (DnaItemListActivity) and platform (PlatformListActivity), its help and
 * share rows; names, gender, city, country, email and birth date (its date picker) on the account tab, saved
 * with the menu's validate through PUT users/{id}; the account tab's delete (confirmed); the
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
        // Row n is child n-1 of the root's first child: binding 13, the add-a-gamer-tag row, is
        // child 12. Adding or moving a view in that layout shifts every row number used below.
        return ((ViewGroup) ((ViewGroup) tab.requireView()).getChildAt(0)).getChildAt(binding - 1);
    }

    @Test
    public void editBothTabsAndSave() {
        HomeActivity home = AppStart.signedIn().screen(HomeActivity.class);
        ProfileFragment profileTab = UserTestSupport.profileTab(home);
        SettingsActivity settings = UserTestSupport.openSettings(home, profileTab);

        // The pager's tab strip shows both pages' titles.
        waitUntil("the tab strip's titles", () -> AppStart.texts(settings.findViewById(R.id.pager)).containsAll(
                List.of(app.getString(R.string.profileEdit_myProfile_button).toUpperCase(Locale.getDefault()),
                        app.getString(R.string.profileEdit_myAccount_button).toUpperCase(Locale.getDefault()))));

        // Gamer-profile tab: its fields show their hints, its privacy, add-a-gamer-tag and share rows their words.
        SettingsFragment gamerTab = fragment(settings, SettingsFragment.class);
        // Each pair is a row number and its expected string; rows 1 and 2 are inputs and are
        // compared by hint, the others by shown text, which is what row[0] <= 2 picks.
        for (int[] row : new int[][]{{1, R.string.create_edit_generic_description}, {2, R.string.create_edit_generic_website},
                {3, R.string.profileEdit_privacy_placeholder}, {13, R.string.profileEdit_gamerTagAdd_title}, {19, R.string.player_share}}) {
            TextView shown = (TextView) gamerTabRow(gamerTab, row[0]);
            assertEquals(app.getString(row[1]), String.valueOf(row[0] <= 2 ? shown.getHint() : shown.getText()));
        }
        // Add a gamer tag; the tab lists it once the screen returns.
        gamerTabRow(gamerTab, 13).performClick();
        // The cast fails if the click opened some other screen.
        AddGamertagActivity add = (AddGamertagActivity) AppStart.next(settings);
        // The toolbar's binding holds the new tag's two inputs; the menu's validate submits them.
        app.databinding.ToolbarInputBinding form = androidx.databinding.DataBindingUtil.findBinding(add.findViewById(R.id.toolbar));
        form.searchInput.setText("Steam");
        form.textInput.setText("ada_plays");
        tapMenu(add, R.id.validate);
        // The result goes back to settings and the tab's list is polled until the new username
        // shows.
        returnResult(add, settings);
        waitUntil("the gamer tag row", () -> showsText(gamerTab.getDatabinding().recyclerView, "ada_plays"));
        // Its row edits it (AddGamertagActivity with the tag).
        UserTestSupport.viewShowing(gamerTab.getDatabinding().recyclerView, "ada_plays").performClick();
        AddGamertagActivity edit = (AddGamertagActivity) AppStart.next(settings);
        app.databinding.ToolbarInputBinding editForm = androidx.databinding.DataBindingUtil.findBinding(edit.findViewById(R.id.toolbar));
        editForm.textInput.setText("ada_games");
        tapMenu(edit, R.id.validate);
        returnResult(edit, settings);
        waitUntil("the edited gamer tag row", () -> showsText(gamerTab.getDatabinding().recyclerView, "ada_games"));

        // Description and website (the tab's inputs), a gamer type (DnaItemListActivity), a platform
        // (PlatformListActivity); help opens the web page, share the app a share intent.
        ((EditText) gamerTabRow(gamerTab, 1)).setText("Chess and go");
        ((EditText) gamerTabRow(gamerTab, 2)).setText("ada.example");
        // Row 4 opens the gamer type list; its first row is picked.
        gamerTabRow(gamerTab, 4).performClick();
        Activity dna = AppStart.next(settings);
        list(dna, 1).getChildAt(0).performClick();
        returnResult(dna, settings);
        // Row 5 opens the platform list; ticking its first CheckBox is why exactly one platform is
        // expected on the server.
        gamerTabRow(gamerTab, 5).performClick();
        Activity platforms = AppStart.next(settings);
        UserTestSupport.find(list(platforms, 2), CheckBox.class).performClick();
        tapMenu(platforms, R.id.validate);
        returnResult(platforms, settings);
        // Row 3, the privacy row, starts WebviewActivity; getNextStartedActivity takes the oldest
        // recorded start intent off Robolectric's queue.
        gamerTabRow(gamerTab, 3).performClick();
        assertEquals(WebviewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Row 19 fires a share intent rather than opening an app screen.
        gamerTabRow(gamerTab, 19).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(settings).getNextStartedActivity().getAction());

        // Account tab: first name, city, birth date through its picker; validate saves and closes.
        this.<ViewPager>view(settings, R.id.pager).setCurrentItem(1);
        AccountFragment accountTab = fragment(settings, AccountFragment.class);
        // The account page's inputs are also reached by child index: 0 is the first name and 5 the
        // city.
        ViewGroup fields = (ViewGroup) ((ViewGroup) accountTab.requireView()).getChildAt(0);
        EditText firstName = (EditText) fields.getChildAt(0);
        // Waits until the loaded first name shows, so the typed value is set after the field is
        // filled from the user.
        waitUntil("the account fields", () -> "Ada".contentEquals(firstName.getText()));
        firstName.setText("Grace");
        ((EditText) fields.getChildAt(5)).setText("Paris");
        // Gender, country (spinners) and email.
        Object account = androidx.databinding.DataBindingUtil.getBinding(accountTab.requireView());
        // The spinners have no ids, so they are read from the binding's private fields.
        Spinner gender = (Spinner) field(account, "genderSpinner");
        Spinner country = (Spinner) field(account, "countrySpinner");
        // Countries count as loaded once there is more than one entry; the last one is chosen and
        // its id kept for the check below.
        waitUntil("the countries", () -> country.getCount() > 1);
        // Selects the entry whose text equals the female label; the server is expected to report
        // "female".
        for (int i = 0; i < gender.getCount(); i++) {
            if (app.getString(R.string.general_gender_female).equals(String.valueOf(gender.getItemAtPosition(i)))) gender.setSelection(i);
        }
        country.setSelection(country.getCount() - 1);
        Country chosenCountry = (Country) country.getItemAtPosition(country.getCount() - 1);
        // A fresh address keeps the email change from meeting one already used in an earlier run.
        String newEmail = System.nanoTime() + "grace@example.com";
        ((EditText) field(account, "fourthInput")).setText(newEmail);
        ((ViewGroup) accountTab.requireView().findViewById(R.id.birthdateHintLayout)).getChildAt(0).performClick();
        // The assertion below expects LocalDate 1990-06-15 from these arguments.
        UserTestSupport.pickDate(accountTab.getChildFragmentManager(), 1990, 6, 15);
        // The menu's validate saves and closes settings, and its result goes back to Home.
        tapMenu(settings, R.id.validate);
        returnResult(settings, home);

        // Reads the user back through the API, so each check reflects what the server stored.
        User onServer = ApiClient.Companion.getInstance(app).getApiService().getCurrentUser().blockingGet();
        assertEquals("Grace", onServer.getFirstName());
        assertEquals("Paris", onServer.getCity());
        assertEquals(LocalDate.of(1990, 6, 15), onServer.getBirthDate());
        assertEquals("female", onServer.getGender());
        assertEquals(chosenCountry.getId(), onServer.getCountry().getId());
        assertEquals(newEmail, onServer.getEmail());
        assertEquals("Chess and go", onServer.getDescription());
        assertEquals("http://ada.example", onServer.getWebsite());
        assertNotNull(onServer.getDna().getGamerType());
        assertEquals(1, onServer.getPlatforms().size());
        // Only the edited username counts; the first one, "ada_plays", is not looked for.
        boolean tagSaved = false;
        for (GamerTag tag : onServer.getGamerTags()) tagSaved |= "ada_games".equals(tag.getUsername());
        assertTrue(tagSaved);
        // The profile tab must show the new full name and the tag once settings has closed.
        waitUntil("the profile with the new name and the gamer tag", () -> showsText(profileTab.requireView(), "Grace Lovelace")
                && showsText(profileTab.requireView(), "ada_games"));
    }

    @Test
    public void chosenLanguageReRegistersThePushTokenAndRestartsHome() {
        // commit writes synchronously, so the push token is already stored when the app starts
        // signed in.
        app.getSharedPreferences("firebase", Context.MODE_PRIVATE).edit().putString("fcmToken", "push-token-1").commit();
        AppStart start = AppStart.signedIn();
        HomeActivity home = start.screen(HomeActivity.class);
        SettingsActivity settings = UserTestSupport.openSettings(home, UserTestSupport.profileTab(home));

        // The gamer-profile tab's language row (binding_17 shows the current language).
        SettingsFragment gamerTab = fragment(settings, SettingsFragment.class);
        // Row 17 is the language row.
        gamerTabRow(gamerTab, 17).performClick();
        LanguageSelectionActivity languages = (LanguageSelectionActivity) AppStart.next(settings);
        // Names are lowercased with Locale.ROOT so the "fran" prefix check does not depend on the
        // device locale.
        RecyclerView rows = list(languages, 2);
        View french = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = UserTestSupport.find(rows.getChildAt(i), TextView.class);
            if (name != null && name.getText().toString().toLowerCase(Locale.ROOT).startsWith("fran")) french = rows.getChildAt(i);
        }
        french.performClick();
        // Choosing a language asks for confirmation in an AlertDialog; its positive button applies
        // the change.
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After confirming, Home is started again, the server holds the same push token with a
        // French language, and the "user" preferences store "fr_FR".
        assertEquals(HomeActivity.class, AppStart.next(languages).getClass());
        assertTrue(AppStart.server().fcmTokensFor(start.email).contains("push-token-1"));
        assertTrue(AppStart.server().fcmLangOf(start.email, "push-token-1").startsWith("fr"));
        assertEquals("fr_FR", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("locale", null));
    }

    @Test
    public void birthDateUnderThirteenYearsCannotBeSaved() {
        // Builds the view models directly instead of opening screens, with its own fresh user.
        String email = System.nanoTime() + "ada@example.com";
        AppStart.server().createUser(email, "Secret-pw1", "Ada", "Lovelace");
        // The reset comes before ApiClient.getInstance so the client is built anew for this login.
        AppStart.resetAppSingletons();
        AuthInfo auth = ApiClient.Companion.getInstance(app).getApiService().login(new LoginUser(email, "Secret-pw1")).blockingGet();
        // The session is stored under the keys the other tests read, "token" and "refreshToken" in
        // the "user" preferences.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", auth.getToken()).putString("refreshToken", auth.getRefreshToken()).commit();
        UserProfileViewModel settings = new UserProfileViewModel(app);
        AtomicReference<Integer> message = new AtomicReference<>();
        settings.getErrorMessage().observeForever(message::set);
        // The error message and the save switch live on the parent view model; the account model
        // is wired to it before onStart.
        settings.initUser(auth.getUser());
        ProfileViewModel account = new ProfileViewModel(app);
        account.setParentViewModel(settings);
        account.onStart();
        // Waits for the account model to load the user before changing its birth date.
        waitUntil("the account tab's fields", () -> "Ada".equals(account.getFirstName().get()));

        // Ten years old is below the 13-year limit, so save turns off and the birthday warning is
        // posted.
        account.getBirthDate().set(LocalDate.now().minusYears(10));

        assertFalse(settings.getSaveEnabled().get());
        assertEquals(Integer.valueOf(R.string.register_select_birthday_warning), message.get());
    }

    /** The account tab's delete button (the binding's submit), confirmed: the account is gone and sign-in opens. */
    @Test
    public void deleteAccountConfirmedRemovesItAndOpensSignIn() {
        // Deletion goes through the account tab's submitButton, a private binding field, then its
        // confirm dialog.
        AppStart start = AppStart.signedIn();
        HomeActivity home = start.screen(HomeActivity.class);
        SettingsActivity settings = UserTestSupport.openSettings(home, UserTestSupport.profileTab(home));
        this.<ViewPager>view(settings, R.id.pager).setCurrentItem(1);
        AccountFragment accountTab = fragment(settings, AccountFragment.class);
        ((View) field(androidx.databinding.DataBindingUtil.getBinding(accountTab.requireView()), "submitButton")).performClick();
        // The question is found among the tab's child fragments by its "confirmDelete" modelId,
        // and polled until its dialog shows.
        waitUntil("the delete question", () -> deleteQuestion(accountTab) != null && deleteQuestion(accountTab).getDialog().isShowing());
        ((AlertDialog) deleteQuestion(accountTab).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Deletion leads to sign-in, clears the stored token, and the old credentials are refused,
        // so the API call throws.
        assertEquals(LoginActivity.class, AppStart.next(settings).getClass());
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        assertThrows(Exception.class, () -> ApiClient.Companion.getInstance(app).getApiService()
                .login(new LoginUser(start.email, AppStart.PASSWORD)).blockingGet());
    }

    /**
     * Returns null when no matching dialog exists yet, which lets the caller keep polling.
     */
    private static ConfirmDialogFragment deleteQuestion(AccountFragment tab) {
        for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialogFragment && "confirmDelete".equals(f.getArguments().getString("modelId"))) return (ConfirmDialogFragment) f;
        }
        return null;
    }

    /** A view or binding the binding keeps private (no id in the layout). */
    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the binding's own class, not its superclasses;
            // reflection failures become an AssertionError so the test fails with the cause.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(SettingsActivity screen, int id) {
        // Unchecked cast: a wrong T only fails with ClassCastException where the caller uses the
        // result.
        return (T) screen.findViewById(id);
    }
}
