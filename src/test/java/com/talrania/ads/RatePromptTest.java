/*
 * Writes a "never" answer into the rate prompt's saved state, signs in, gives the user a friend on
 * the server, then opens the own profile and waits until the profile's friend count reads one.
 * With that count loaded and the main looper drained, the profile fragment must hold no
 * ConfirmDialogFragment among its children. The saved answer is written before the app starts, so
 * the profile finds it on its first visit.
 */
package com.talrania.ads;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.talrania.AppStart;
import com.talrania.R;
import com.talrania.home.HomeActivity;

import app.dialog.ConfirmDialogFragment;
import app.profile.UserProfileViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rate prompt's remembered answer (AdsStartTest shows it and answers "later"): a "never" answer
 * keeps it away although the friends grew since.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void neverAnswerKeepsThePromptAwayDespiteMoreFriends() {
        Application app = RuntimeEnvironment.getApplication();
        // The same JSON shape the prompt saves: a last count of 0 against one new friend means the
        // friends grew, so only the never flag is left to keep the prompt away.
        app.getSharedPreferences("rateApp", Context.MODE_PRIVATE).edit().putString("rateAppModel",
                "{\"neverDisplayPopUpAgain\":true,\"displayPopUpLater\":false,\"lastSumFriendsGroups\":0}").commit();
        AppStart start = AppStart.signedIn();
        String friend = System.nanoTime() + "@example.com";
        AppStart.server().createUser(friend, AppStart.PASSWORD, "Grace", "Hopper");
        AppStart.server().makeFriends(start.email, friend);
        HomeActivity home = start.screen(HomeActivity.class);

        home.findViewById(R.id.profile).performClick();
        // Taken from the activity's ViewModelProvider; observeForever keeps the LiveData active
        // with no lifecycle owner, so its value follows the profile's loads.
        LiveData<Integer> friends = new ViewModelProvider(home).get(UserProfileViewModel.class).getNbFriendsLive();
        friends.observeForever(n -> { });
        // Waiting for 1 rather than any value skips a load from before the friend existed.
        AppStart.waitUntil("the own profile with its friend", () -> Integer.valueOf(1).equals(friends.getValue()));
        // Runs the main-looper work posted after the count arrived, so a missing dialog is not
        // just one that has not been added yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("profile").getChildFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof ConfirmDialogFragment));
    }
}
