/*
 * Drives a signed-in session from Home through the profile tab into settings, switches the pager
 * to its account page and taps the row showing the logout word. It first checks that a profile row
 * exists for the user, so the row's later absence shows the logout wiped it. Afterwards it expects
 * LoginActivity as the next started screen, no token or user entry in the "user" preferences, and
 * no row left in the database.
 */
package com.talrania.user;

import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.talrania.AppStart;
import com.talrania.R;
import com.talrania.db.TalraniaDatabase;
import com.talrania.home.HomeActivity;
import com.talrania.user.login.LoginActivity;
import com.talrania.user.model.UserProfileInfo;
import com.talrania.user.settings.SettingsActivity;

import java.util.Optional;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import profile.AccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session from the program's start: the account tab's logout (profile tab -> edit -> settings,
 * account tab) clears the session and the database and leads to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void accountTabLogoutClearsTheSessionAndOpensSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart start = AppStart.signedIn();
        HomeActivity home = start.screen(HomeActivity.class);
        SettingsActivity settings = UserTestSupport.openSettings(home, UserTestSupport.profileTab(home));
        // The profile tab stored the user's profile in the database.
        TalraniaDatabase database = TalraniaDatabase.Companion.getDatabase(app);
        // Without this precondition, the null check at the end would pass even if the logout
        // cleared nothing.
        assertNotNull(profileRow(database, start.userId));

        ((ViewPager) settings.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the settings pager is the account tab, so its fragment can only be looked up
        // after the page switch.
        AccountFragment accountTab = UserTestSupport.fragment(settings, AccountFragment.class);
        // The logout row has no id here; it is found by the text it shows.
        UserTestSupport.viewShowing(accountTab.requireView(), app.getString(R.string.menu_logout)).performClick();

        // AppStart.next gives the activity that settings started, so this proves the logout
        // navigated to sign-in.
        assertEquals(LoginActivity.class, AppStart.next(settings).getClass());
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", null));
        assertNull(profileRow(database, start.userId));
    }

    /**
     * An RxJava Single cannot emit null, so the lookup is wrapped in Optional and an absent row
     * comes back as null through orElse; the call runs on the io scheduler and blocks until it
     * returns.
     */
    private static UserProfileInfo profileRow(TalraniaDatabase database, int userId) {
        return Single.fromCallable(() -> Optional.ofNullable(database.getUserProfileDao().findById(userId)))
                .subscribeOn(Schedulers.io()).blockingGet().orElse(null);
    }
}
