package com.talrania.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrania.AppStart;
import com.talrania.R;
import com.talrania.home.HomeActivity;


import adhistory.AdHistory;
import app.dialog.ConfirmDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 14 from the program's start: the launch interstitial (no fill: the splash goes on, nothing is
 * recorded as shown), the mix tab's screen hit through the analytics stand-in, and the rate prompt on the
 * own profile once the friends have grown since the last answer, its "later" remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStartTest {

    @Test
    public void launchInterstitialNoFill_startGoesOnToHome_mixTabIsTracked() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = AppStart.signedIn().screen(HomeActivity.class);
        assertNull("no ad was shown", AdHistory.get(app));

        home.findViewById(R.id.mix).performClick();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        AppStart.waitUntil(() -> "mix_main".equals(analytics.getCurrentScreen()));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mix").isResumed());
    }

    @Test
    public void ownProfileAsksForARatingOnceFriendsGrew() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("rateApp", Context.MODE_PRIVATE).edit().putString("rateAppModel",
                "{\"neverDisplayPopUpAgain\":false,\"displayPopUpLater\":true,\"lastSumFriendsGroups\":0}").commit();
        AppStart start = AppStart.signedIn();
        String friend = System.nanoTime() + "@example.com";
        AppStart.server().createUser(friend, AppStart.PASSWORD, "Grace", "Hopper");
        AppStart.server().makeFriends(start.email, friend);
        HomeActivity home = start.screen(HomeActivity.class);

        home.findViewById(R.id.profile).performClick();
        AppStart.waitUntil(() -> {
            Fragment profile = home.getSupportFragmentManager().findFragmentByTag("profile");
            return profile != null && profile.isAdded() && profile.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof ConfirmDialogFragment);
        });
        ConfirmDialogFragment prompt = (ConfirmDialogFragment) home.getSupportFragmentManager().findFragmentByTag("profile")
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmDialogFragment).findFirst().get();
        assertEquals("confirmRatingApp", prompt.getArguments().getString("modelId"));

        // "Later" is remembered with today's count: the prompt waits for more friends or groups.
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppStart.waitUntil("the answer remembered", () -> "{\"neverDisplayPopUpAgain\":false,\"displayPopUpLater\":true,\"lastSumFriendsGroups\":1}"
                .equals(app.getSharedPreferences("rateApp", Context.MODE_PRIVATE).getString("rateAppModel", null)));
    }

}
